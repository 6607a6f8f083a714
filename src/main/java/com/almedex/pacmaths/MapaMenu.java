/*
 * Builds the level-selection screen: a horizontal strip of level boxes half a screen width apart,
 * a HUD fixed on screen with the title, decorations and a back sign, and a blinking play sign.
 * Every scene touch goes to a click detector and a surface scroll detector. Dragging pans the
 * camera freely, and on release scrollNiveles snaps it one box left, one box right or back to
 * where it was, then updates page. The page index decides whether the play sign reads play or
 * locked, and which level starts when the sign is tapped. State is shared with the activity
 * singleton through its public fields, such as NIVEL_ACTUAL, NIVEL_PULSADO and NIVEL_OFFSET.
 */
package com.almedex.pacmaths;

import android.util.Log;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.color.Color;

public class MapaMenu extends Scene implements ScrollDetector.IScrollDetectorListener,
		IOnSceneTouchListener, ClickDetector.IClickDetectorListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = "onerain";

	/**
	 * Number of level boxes created, indices 0 to 19, shown to the player as numbers 1 to 20.
	 */
	private static final int LEVELS = 20;
	/**
	 * Upper bound for page: scrollNiveles only increments while page is below LEVEL_PAGES - 1, so
	 * page stays in 0..19, matching the level indices.
	 */
	private static final int LEVEL_PAGES = 20;
	static final int LEVEL_ROWS_PER_SCREEN = 1;
	private static final int LEVEL_COLUMNS_PER_SCREEN = 1;
	/**
	 * Minimum accumulated horizontal drag, in scene units, before a release turns the page; a
	 * release after a 30-unit drag snaps back, one after a 60-unit drag turns.
	 */
	private static final int TURN_PAGE_DISTANCE = 50;

	// ===========================================================
	// Fields
	// ===========================================================

	private HUD hud;

	/**
	 * Offsets of each box within its slot, recomputed in createLevelBoxes; margenX centers the
	 * first box horizontally on the screen.
	 */
	float margenX, margenY;

	private Sprite spriteVolver;
	private Sprite spriteSiguiente;
	private Sprite spriteAnterior;
	private Sprite spriteCartelAnterior;
	private Sprite spriteCartelSiguiente;
	private Sprite spriteCartelVolver;
	Principal activity;

	private Text miTextoNivel;
	private Text miTextoNivelSombra;

	private Sprite spriteEstrella;

	private Text playTxt;
	private Sprite spriteCartelPlay;

	private Sprite spriteComprar;

	private SurfaceScrollDetector surfaceScrollDetector = null;
	private ClickDetector clickDetector = null;

	private int numLevel;
	/**
	 * Loop index of createLevelBoxes, used for each box's user data and its level number text.
	 */
	private int numLevelIndex;
	/**
	 * Index of the level currently centered; starts at 0 and is moved to NIVEL_PULSADO while the
	 * boxes are built.
	 */
	private int page = 0;

	/**
	 * Repeating 0.8 s fade-out then 0.8 s fade-in, attached to the play text so it blinks on a 1.6
	 * s cycle.
	 */
	final LoopEntityModifier blinkModifier = new LoopEntityModifier(
			new SequenceEntityModifier(new FadeOutModifier(0.8f),
					new FadeInModifier(0.8f)));

	/**
	 * Horizontal drag accumulated since the scroll started: reset in onScrollStarted, summed in
	 * onScroll, read by scrollNiveles.
	 */
	private float distanceX;

	public MapaMenu() {
		setBackground(new Background(0, 0, 0));
		activity = Principal.getSharedInstance();

		this.setUserData(this.getClass().getSimpleName());

		// PORTADA DE FONDO
		activity.portadaSpriteMenu = new Sprite(0, 0, activity.texturaPortada,
				activity.getVertexBufferObjectManager());
		// The cover sprite is stretched to the camera size and used as the scene background; the
		// grass layer becomes its child, so the two draw together.
		activity.portadaSpriteMenu.setWidth(activity.CAMERA_WIDTH);
		activity.portadaSpriteMenu.setHeight(activity.CAMERA_HEIGHT);
		activity.portadaSpriteMenu.setUserData("portada");
		// FOndo verde
		activity.portadaSpriteHierba = new Sprite(0, 0,
				activity.texturaPortadaHierba,
				activity.getVertexBufferObjectManager());
		activity.portadaSpriteHierba.setWidth(activity.CAMERA_WIDTH);
		activity.portadaSpriteHierba.setHeight(activity.CAMERA_HEIGHT);
		activity.portadaSpriteHierba.setUserData("portadaHierba");
		// separo la hierba del fondo
		activity.portadaSpriteMenu.attachChild(activity.portadaSpriteHierba);

		// Replaces the plain black background set above, now that the cover sprite exists.
		setBackground(new SpriteBackground(activity.portadaSpriteMenu));

		surfaceScrollDetector = new SurfaceScrollDetector(this);
		clickDetector = new ClickDetector(this);

		// All scene touches go to onSceneTouchEvent, which feeds both detectors; binding on down
		// and move lets a touch area keep receiving the moves of a touch that started on it.
		setOnSceneTouchListener(this);

		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);

		setOnSceneTouchListenerBindingOnActionDownEnabled(true);

		// Boxes are built before the play sign because createLevelBoxes may move the camera and
		// set page, and the sign below is placed from the resulting camera center.
		createLevelBoxes();

		createHUD();

		spriteCartelPlay = new Sprite(activity.miTextoPlay.getX(),
				activity.miTextoPlay.getY(), activity.texturaCartel,
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean iniciarJuego = false;

				Log.i("pulsamos", "pulsamos PLAY");
				// Only unlocked pages start a game; on a locked page the handler returns false, so
				// the touch is not consumed.
				if (page <= activity.NIVEL_ACTUAL) {
					activity.NIVEL_PULSADO = page;
					iniciarJuego = true;

				}

				if (iniciarJuego) {
					{
						// The HUD is attached to the camera, so it is removed and the camera
						// recentered before switching, keeping the menu HUD and the pan offset out
						// of the game scene.
						activity.mCamara.setHUD(null);
						activity.mCamara.setCenter(activity.CAMERA_WIDTH / 2,
								activity.CAMERA_HEIGHT / 2);
						activity.setCurrentScene(new EscenaPrincipal());
					}
				}

				return iniciarJuego;

			}
		};

		// The initial string's length fixes how many characters this Text can hold, so the later
		// play or locked labels set with setText have to fit within it.
		playTxt = new Text(0, 0, activity.mFuenteAzul,
				"TXTXTXTXTXTXTXTXTXXTXT",
				activity.getVertexBufferObjectManager());
		playTxt.setText(activity.getResources().getString(R.string.jugar));

		this.registerTouchArea(playTxt);
		this.playTxt.registerEntityModifier(blinkModifier);
		this.playTxt.setUserData("play");

		spriteCartelPlay.setUserData("portadaCartelPlay");
		spriteCartelPlay.setZIndex(40);
		// The sign is sized from the play label, twice its width and 1.2 times its height, and the
		// label is then centered inside it as a child.
		spriteCartelPlay.setWidth(playTxt.getWidth() * 2);
		spriteCartelPlay.setHeight(playTxt.getHeight() * 1.2f);

		this.registerTouchArea(spriteCartelPlay);
		playTxt.setX(spriteCartelPlay.getWidth() / 2f - playTxt.getWidth() / 2f);
		playTxt.setY(spriteCartelPlay.getHeight() / 2f - playTxt.getHeight()
				/ 2f);
		spriteCartelPlay.attachChild(playTxt);

		// Centered horizontally on the current camera center, which already includes any offset
		// made by createLevelBoxes, at 1/1.7 of the screen height.
		spriteCartelPlay.setX(activity.mCamara.getCenterX()
				- spriteCartelPlay.getWidth() / 2f);
		spriteCartelPlay.setY(activity.CAMERA_HEIGHT / 1.7f);
		this.attachChild(spriteCartelPlay);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void createHUD() {

		// HUD entities stay fixed on screen while the camera pans across the level strip.
		hud = new HUD();

		Text selecNivelTxt = new Text(0, 0, activity.mFuenteAzul,
				activity.getResources().getString(R.string.selecnivel),
				activity.getVertexBufferObjectManager());
		// Title centered horizontally; the two decorative shapes sit 5 units outside each end of
		// it, and the right one is mirrored.
		selecNivelTxt
				.setX((activity.CAMERA_WIDTH - selecNivelTxt.getWidth()) / 2);
		selecNivelTxt.setY(selecNivelTxt.getHeight() / 2);

		activity.portadaSpriteForma = new Sprite(selecNivelTxt.getX()
				- activity.texturaPortadaForma.getWidth() - 5,
				selecNivelTxt.getY(), activity.texturaPortadaForma,
				activity.getVertexBufferObjectManager());
		activity.portadaSpriteForma.setUserData("portadaForma1");
		hud.attachChild(activity.portadaSpriteForma);

		// The activity field is overwritten, so afterwards it refers only to the right-hand shape;
		// the left one stays attached to the HUD.
		activity.portadaSpriteForma = new Sprite(selecNivelTxt.getX()
				+ selecNivelTxt.getWidth() + 5, selecNivelTxt.getY(),
				activity.texturaPortadaForma,
				activity.getVertexBufferObjectManager());
		activity.portadaSpriteForma.setUserData("portadaForma2");
		activity.portadaSpriteForma.setFlippedHorizontal(true);
		hud.attachChild(activity.portadaSpriteForma);

		hud.attachChild(selecNivelTxt);

		activity.portadaSpriteRana = new Sprite(activity.CAMERA_WIDTH / 8 + 0,
				activity.CAMERA_HEIGHT / 1.5f, activity.texturaPortadaRana,
				activity.getVertexBufferObjectManager());

		// Overrides the initial y so the frog's bottom edge meets the screen's bottom edge, at one
		// eighth of the screen width.
		activity.portadaSpriteRana.setY(activity.CAMERA_HEIGHT
				- activity.portadaSpriteRana.getHeight());
		activity.portadaSpriteRana.setUserData("portadaRana");

		spriteCartelVolver = new Sprite(0, 0, activity.texturaCartel,
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				Log.i("click", "repetir");
				// The back sign always consumes the touch and returns to the splash scene.
				activity.setCurrentScene(new EscenaSplash());

				return true;

			}
		};

		spriteVolver = new Sprite(0, 0, activity.texturaVolver,
				activity.getVertexBufferObjectManager());

		spriteVolver.setUserData("spriteVolver");
		// Placed so the back icon ends at the right screen edge; the sign is then widened to four
		// icon widths.
		spriteCartelVolver.setX(activity.CAMERA_WIDTH - spriteVolver.getWidth());
		spriteCartelVolver.setY(0);
		spriteCartelVolver.setUserData("cartelVolver");

		spriteCartelVolver.attachChild(spriteVolver);
		spriteCartelVolver.setWidth(spriteVolver.getWidth() * 4);
		spriteCartelVolver.setHeight(spriteVolver.getHeight());

		hud.attachChild(spriteCartelVolver);
		hud.attachChild(activity.portadaSpriteRana);
		hud.registerTouchArea(spriteCartelVolver);

		// Swings between 5 and 40 degrees, 2 s each way, forever.
		LoopEntityModifier rotacionLibelulaModificador = new LoopEntityModifier(
				new SequenceEntityModifier(new RotationModifier(2f, 5f, 40f),
						new RotationModifier(2f, 40f, 5f)));

		// ENEMIGO LIBELULA
		activity.portadaSpriteLibelula = new Sprite(
				activity.portadaSpriteRana.getX(),
				activity.portadaSpriteRana.getY(),
				activity.texturaPortadaLibelula,
				activity.getVertexBufferObjectManager());

		activity.portadaSpriteLibelula.setUserData("portadaLibelula");
		activity.portadaSpriteLibelula.setFlippedHorizontal(true);
		activity.portadaSpriteLibelula
				.registerEntityModifier(rotacionLibelulaModificador);

		// As a child of the frog, these coordinates are local to the frog and replace the frog's
		// screen position passed to the constructor.
		activity.portadaSpriteLibelula.setX(activity.portadaSpriteRana
				.getWidth() / 2.5f);
		activity.portadaSpriteLibelula.setY(activity.portadaSpriteRana
				.getHeight() / 3.1f);

		// libelula es hijo de rana
		activity.portadaSpriteRana
				.attachChild(activity.portadaSpriteLibelula);

		activity.mCamara.setHUD(hud);

	}

	private void createLevelBoxes() {

		for (int i = 0; i < LEVELS; i++) {
			numLevelIndex = i;
			// Slots are half a screen wide while each box is a third; with an 800 by 480 screen,
			// boxXs = 800/3 = 266 (integer division), margenX = 400 - 133 = 267, so box i starts
			// at x = 400*i + 267 and y = 160 - 160/3 ≈ 106.7.
			int ancho = (activity.CAMERA_WIDTH / 2) * i;
			float boxXs = activity.CAMERA_WIDTH / 3;
			float boxYs = activity.CAMERA_HEIGHT / 3;
			margenX = activity.CAMERA_WIDTH / 2 - boxXs / 2f;
			margenY = activity.CAMERA_HEIGHT / 3 - boxYs / 3f;

			Rectangle rectangulo = new Rectangle(ancho + margenX, margenY,
					boxXs, boxYs,
					activity.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					numLevel = numLevelIndex;

					return false;
				}
			};

			// The rectangle itself is invisible; it serves as the touch area and as the parent of
			// the clouds and the level image.
			rectangulo.setAlpha(0);

			// Levels above NIVEL_ACTUAL show the locked frame and no stars; the others show their
			// own menu texture and three stars.
			if (i > activity.NIVEL_ACTUAL) {
				activity.portadaSprite = new Sprite(0, 0,
						activity.texturaMarcoBloqueado,
						activity.getVertexBufferObjectManager());
			} else {
				activity.portadaSprite = new Sprite(0, 0,
						activity.texturaMenu[i],
						activity.getVertexBufferObjectManager());

				// 3 estrellas
				spriteEstrella = new Sprite(0, 0, activity.texturaEstrella,
						activity.getVertexBufferObjectManager());

				if (new Integer(activity.numEstrellas[i]) == null) {
					activity.numEstrellas[i] = 0;
				}

				activity.portadaSprite.attachChild(spriteEstrella);
				// Each of the three stars is dimmed (colour 0.2, half alpha) unless the saved
				// count reaches its position; with numEstrellas[i] = 2 the first two stay bright
				// and the third is dimmed.
				if (activity.numEstrellas[i] < 1) {
					spriteEstrella.setGreen(0.2f);
					spriteEstrella.setRed(0.2f);
					spriteEstrella.setBlue(0.2f);
					spriteEstrella.setAlpha(0.5f);
				}

				// Each next star starts at the previous star's x plus its width, so the three form
				// a row at the top of the image.
				spriteEstrella = new Sprite(spriteEstrella.getX()
						+ spriteEstrella.getWidth(), 0, activity.texturaEstrella,
						activity.getVertexBufferObjectManager());

				activity.portadaSprite.attachChild(spriteEstrella);
				if (activity.numEstrellas[i] < 2) {
					spriteEstrella.setGreen(0.2f);
					spriteEstrella.setRed(0.2f);
					spriteEstrella.setBlue(0.2f);
					spriteEstrella.setAlpha(0.5f);
				}

				spriteEstrella = new Sprite(spriteEstrella.getX()
						+ spriteEstrella.getWidth(), 0, activity.texturaEstrella,
						activity.getVertexBufferObjectManager());

				activity.portadaSprite.attachChild(spriteEstrella);
				if (activity.numEstrellas[i] < 3) {
					spriteEstrella.setGreen(0.2f);
					spriteEstrella.setRed(0.2f);
					spriteEstrella.setBlue(0.2f);
					spriteEstrella.setAlpha(0.5f);
				}
			}

			activity.portadaSprite.setWidth(boxXs);
			activity.portadaSprite.setHeight(boxYs);
			activity.portadaSprite.setUserData("nivel_" + numLevelIndex);

			// Texto sombra
			miTextoNivelSombra = new Text(0, 0, activity.mFuenteRojo, String
					.valueOf(numLevelIndex + 1),
					activity.getVertexBufferObjectManager());
			// A black copy of the number, offset 3 units right and down and attached before the
			// yellow number, so it draws beneath it as a shadow.
			miTextoNivelSombra.setColor(Color.BLACK);
			miTextoNivelSombra.setX(activity.portadaSprite.getWidth() / 2.0f
					- miTextoNivelSombra.getWidth() / 2.0f - boxXs / 3.8f + 3);
			miTextoNivelSombra.setY(activity.portadaSprite.getHeight() / 2f
					+ 3);
			miTextoNivelSombra.setUserData("lsombra" + numLevelIndex);
			activity.portadaSprite.attachChild(miTextoNivelSombra);

			miTextoNivel = new Text(0, 0, activity.mFuenteAmarillo, String
					.valueOf(numLevelIndex + 1),
					activity.getVertexBufferObjectManager());
			// The number sits left of the image's center by boxXs/3.8 plus half its own width, and
			// its top starts at mid-height.
			miTextoNivel.setX(activity.portadaSprite.getWidth() / 2.0f
					- miTextoNivel.getWidth() / 2.0f - boxXs / 3.8f);
			miTextoNivel.setY(activity.portadaSprite.getHeight() / 2f);
			miTextoNivel.setUserData("l" + numLevelIndex);

			activity.portadaSprite.attachChild(miTextoNivel);

			LoopEntityModifier rotacionModificador = new LoopEntityModifier(
					new SequenceEntityModifier(new RotationModifier(4f, -4f, 4f),
							new RotationModifier(4f, 4f, -4f)));

			activity.portadaSpriteNubeIzquierda = new Sprite(0, 0,
					activity.texturaPortadaNubeIzquierda,
					activity.getVertexBufferObjectManager());
			activity.portadaSpriteNubeIzquierda
					.setUserData("portadaNubeIzquierda");

			activity.portadaSpriteNubeIzquierda
					.registerEntityModifier(rotacionModificador);

			activity.portadaSpriteNubeDerecha = new Sprite(0, 0,
					activity.texturaPortadaNubeDerecha,
					activity.getVertexBufferObjectManager());
			activity.portadaSpriteNubeDerecha
					.setUserData("portadaNubeDerecha");

			// Each cloud has its own modifier, both started together, so they rotate in step.
			activity.portadaSpriteNubeDerecha
					.registerEntityModifier(new LoopEntityModifier(
							new SequenceEntityModifier(new RotationModifier(4f, -4f, 4f),
									new RotationModifier(4f, 4f, -4f))));

			// This cloud is moved to x = -boxXs/2 while the other stays at the rectangle's origin;
			// both are attached before the level image, which draws over them.
			activity.portadaSpriteNubeDerecha.setX(activity.portadaSpriteNubeDerecha
					.getX()
					- boxXs / 2f);
			rectangulo.attachChild(activity.portadaSpriteNubeIzquierda);
			rectangulo.attachChild(activity.portadaSpriteNubeDerecha);

			rectangulo.attachChild(activity.portadaSprite);

			this.attachChild(rectangulo);
			this.registerTouchArea(rectangulo);

			// Mover al nivel actual
			if (i == activity.NIVEL_PULSADO) {
				page = activity.NIVEL_PULSADO;
				activity.mCamara.offsetCenter(ancho + margenX
						- (activity.CAMERA_WIDTH / 2 - boxXs / 2f), 0);
			}

		}

	}

	// ===========================================================
	// Implemented Methods
	// ===========================================================

	@Override
	public void onClick(ClickDetector pClickDetector, int pPointerID,
			float pSceneX, float pSceneY) {

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Both detectors see every event, and returning true marks the scene touch as handled.
		this.clickDetector.onTouchEvent(pSceneTouchEvent);
		this.surfaceScrollDetector.onTouchEvent(pSceneTouchEvent);

		return true;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		distanceX = 0;
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

		// The play sign is hidden during the drag, and the camera moves opposite to the finger so
		// the strip follows it.
		spriteCartelPlay.setVisible(false);
		activity.mCamara.offsetCenter(-pDistanceX, 0);
		distanceX += pDistanceX;

	}

	/*
	 * Once the finger is released, switches to the previous or next page if the
	 * accumulated scroll exceeds TURN_PAGE_DISTANCE, otherwise returns to the
	 * current page.
	 */
	private void scrollNiveles(float pDistanceX) {

		// Example with an 800-wide screen: a drag of 60 to the right has already moved the camera
		// by -60, so with page > 0 the extra offset 60 - 400 = -340 makes a net -400, exactly one
		// slot left.
		Log.i(TAG, "page: " + page + "dis:" + distanceX);

		if ((this.distanceX > TURN_PAGE_DISTANCE) && (this.page > 0)) {

			Log.i(TAG, "1");
			this.page--;
			activity.mCamara.offsetCenter(
					distanceX - activity.CAMERA_WIDTH / 2, 0);
			// The last snap offset is also stored on the activity.
			activity.NIVEL_OFFSET = distanceX - activity.CAMERA_WIDTH / 2;
		} else if ((this.distanceX < -TURN_PAGE_DISTANCE)
				&& (this.page < LEVEL_PAGES - 1)) {

			Log.i(TAG, "2");
			this.page++;
			activity.mCamara.offsetCenter(
					distanceX + activity.CAMERA_WIDTH / 2, 0);
			activity.NIVEL_OFFSET = distanceX + activity.CAMERA_WIDTH / 2;
		} else {
			Log.i(TAG, "3");
			// No turn: offsetting by distanceX cancels the drag and returns the camera to the
			// current box.
			activity.mCamara.offsetCenter(distanceX, 0);
			activity.NIVEL_OFFSET = distanceX;
		}

		// The label is chosen after page has changed, so it matches the box now centered.
		if (page > activity.NIVEL_ACTUAL) {
			Log.i("bloqueado", "page" + page + " nivel actual:"
					+ activity.NIVEL_ACTUAL);
			this.playTxt.setText(activity.getResources().getString(
					R.string.bloqueado));
		} else {
			this.playTxt.setText(activity.getResources().getString(
					R.string.jugar));

		}

		spriteCartelPlay.setVisible(true);
		// The sign is re-centered on the new camera center, and the text re-centered inside it,
		// because its width changes with the label.
		spriteCartelPlay.setX(activity.mCamara.getCenterX()
				- spriteCartelPlay.getWidth() / 2f);
		playTxt.setX(spriteCartelPlay.getWidth() / 2.0f - playTxt.getWidth()
				/ 2.0f);
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

		// The snap relies on the accumulated distanceX field rather than the pDistanceX passed
		// here.
		scrollNiveles(pDistanceX);
	}

}
