/*
 * Hosts the game as one Android activity built on the AndEngine base activity: it reads the screen
 * size, scales the grid cell size and asset offsets to it, and loads every sound, font and texture
 * the scenes use. The engine calls the overridden hooks in its own order: engine options first
 * (screen metrics, file-name suffixes, preferences), then the engine itself, then resources, then
 * the first scene. Other classes reach all the public fields through the static instance, which is
 * set at the start of the engine-options hook. Scenes are swapped through setCurrentScene, which
 * keeps the label of the current scene in step with the engine's scene. A banner ad view sits over
 * the bottom centre of the render surface.
 */
package com.almedex.pacmaths;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.almedex.librerias.Resoluciones;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The lifecycle hooks below are invoked by the engine base class; the public fields they fill are
 * shared state that scenes read via getSharedInstance rather than through constructor arguments.
 */
public class Principal extends SimpleBaseGameActivity {

	/**
	 * Holds the running activity; it stays null until onCreateEngineOptions has run, so
	 * getSharedInstance returns null before then.
	 */
	public static Principal instance;

	/*
	 * --------------------------VARIABLES-----------------------------------
	 */
	public Camera mCamara;
	/**
	 * Set equal to pAncho and pAlto in onCreateEngineOptions, so the camera covers the screen one
	 * device pixel per world unit.
	 */
	public int CAMERA_WIDTH;
	public int CAMERA_HEIGHT;
	/**
	 * After onCreateEngineOptions, pAncho holds the longer screen side and pAlto the shorter,
	 * matching the fixed landscape orientation.
	 */
	public int pAncho;
	public int pAlto;
	/**
	 * Suffix chosen for the screen size and appended to most image asset names before ".png".
	 */
	public String extResolucion;
	/**
	 * Each atlas is a GPU texture that holds one or more images; the level atlases are 320x200 and
	 * hold one level thumbnail each.
	 */
	public BitmapTextureAtlas miAtlas,miPortadaAtlas,miPortadaAtlasMas, miMenuAtlas,miControlAtlas,miMenuNivel1,miMenuNivel2,miMenuNivel3,miMenuNivel4,miMenuNivel5,miMenuNivel6,miMenuNivel7,miMenuNivel8,miMenuNivel9,miMenuNivel10,miMenuNivel11,miMenuNivel12,miMenuNivel13,miMenuNivel14,miMenuNivel15,miMenuNivel16,miMenuNivel17,miMenuNivel18,miMenuNivel19,miMenuNivel20;
	public ITiledTextureRegion texturaPacman;
	public ITextureRegion imagen,texturaBola,texturaPortada,texturaPortadaHierba,texturaPortadaNubePrincipal,texturaPortadaNubeIzquierda,texturaPortadaNubeDerecha,texturaPortadaFlor,texturaPortadaFlor2,texturaPortadaLibelula,texturaPortadaRana,texturaPortadaForma,texturaPortadaBola,texturaControlTelefono,texturaMando,texturaFlecha,texturaPirana,texturaEstrella;
	public ITextureRegion texturaCartel,texturaVolver,texturaDedo,texturaMarco,texturaMarcoBloqueado,texturaPausa,texturaCarro,texturaFacebook,texturaGoogle,texturaTwitter,texturaHierba,texturaPared;
	public Scene mActualEscena;
	public String ESCENA_ACTUAL;
	public Text miTexto2,miTextoExit,miTextoOptions,miTextoPlay,miTextoy;
	public Sprite bolaSprite,portadaSprite,portadaSpriteBola,portadaSpriteForma,portadaSpriteHierba,portadaSpriteNubePrincipal,portadaSpriteNubeIzquierda,portadaSpriteNubeDerecha,portadaSpriteFlor,portadaSpriteFlor2,portadaSpriteLibelula,spriteCartelPlay,spriteCartelOptions,spriteCartelExit,portadaSpriteRana,portadaSpriteMenu,portadaSpriteFondo,SpriteMando,controlTelefono,SpriteFlecha;
	public AnimatedSprite spritePacman, spriteEnemigo;
	public ITextureRegion mOnScreenControlKnobTextureRegion;
	public ITextureRegion mOnScreenControlBaseTextureRegion;

	/**
	 * Preference values kept as strings, with defaults "2", "0", "0" and "0"; nivelMaximo is also
	 * parsed into NIVEL_ACTUAL.
	 */
	public String control, musica, efectos, nivelMaximo;
	public DigitalOnScreenControl mDigitalOnScreenControl;
	public Music cancionEntrada;
	public Sound sonidoPasos, sonidoInicioNivel, sonidoEnhorabuena, sonidoVidaMuerta, sonidoAlarmaTiempo, sonidoFinJuego;
	public Text txtMusica, txtControl, miTexto;
	public Font mFuente, mFuenteAzul, mFuenteRojo, mFuenteAmarillo, miFuente, mFuenteBlue;
	public BitmapTextureAtlas mBitmapTextureAtlas,miAtlasMunecos;
	public int NIVEL_PULSADO;

	/*
	 * ------------------------------SPRITES-------------------------------------------
	 */
	public Sprite paredSprite, sorpresaSprite;

	// ====================================================
	// PARAMETROS
	// ====================================================
	public final int DEMO = 0;
	/**
	 * Star count per level, filled from preference keys "estrellas0" to "estrellas19"; the length
	 * must match NUMERO_NIVELES or the loading loop overruns it.
	 */
	public int numEstrellas []=new int[20];
	public final int NUMERO_NIVELES = 20;
	/**
	 * Starts at 0 and is then overwritten with the parsed saved value of nivelMaximo.
	 */
	public int NIVEL_ACTUAL = 0;
	public float NIVEL_OFFSET = 0.0f;
	/**
	 * Index i holds the thumbnail from "nivel" + i + ".png", for i from 0 to 19.
	 */
	public ITextureRegion [] texturaMenu=new ITextureRegion [20];

	/**
	 * Design resolution: all pixel sizes and offsets below are written for a 1280 by 736 screen
	 * and scaled by pAncho/xNat or pAlto/yNat.
	 */
	public int xNat = 1280;
	public int yNat = 736;

	/*
	 * ----------------------DIMENSIONES DEL PLANO NATIVO-----------------------------
	 */
	// Variable de numero de filas del mapa
	public int xFil = 26;
	// Variable de numero de columnas del mapa
	public int xCol = 15;

	/*
	 * -------------TAMANHO CELDA DEL PLANO REPRESENTADO EN PIXELES-------------------
	 */
	// 48x48
	public int xSize = 48;
	/**
	 * Cell sizes start as design pixels and are turned into device pixels in
	 * onCreateEngineOptions, which changes them in place.
	 */
	public int ySize = 48;

//===========================================================================
// NOMBRES SPRITES
//===========================================================================
	
	private String fMunecos = "pacmansprite.png";
	/**
	 * Unlike the base names that follow, fMunecos and fBola are full file names and get no
	 * resolution suffix.
	 */
	private String fBola = "libelula.png";
	/**
	 * Base names only; onCreateEngineOptions appends the resolution suffix and ".png" to each of
	 * these, e.g. "portada" becomes "portada" + extResolucion + ".png".
	 */
	private String fPortada = "portada";
	private String fPortadaHierba = "porthierba";
	private String fPortadaNubePrincipal = "nubeprincipal";
	private String fPortadaNubeIzquierda = "nubeizquierda";
	private String fPortadaNubeDerecha = "nubederecha";
	private String fPortadaFlor = "flor";
	private String fPortadaFlor2 ="flor2";
	private String fPortadaLibelula = "libelula";
	private String fPortadaRana = "rana";
	private String fPortadaForma = "forma";
	private String fPortadaBola="bola";
	private String fMando = "onscreen_control_knob";
	private String fMandoPalo = "onscreen_control_base";
	private String fTelefono = "telefono";
	private String fFlecha = "flecha";
	private String fCartel = "cartel";
	private String fVolver= "volver";
	private String fDedo= "dedo";
	private String fMarco= "marco";
	private String fMarcoBloqueado= "marcobloqueado";
	private String fPausa= "pausa";
	private String fCarro = "carro";
	private String fFacebook = "facebook";
	private String fGoogle = "google";
	private String fTwitter = "twitter";
	private String fPirana = "pirana";
	private String fEstrella = "estrella";

	private int filasNivel = 0;
	private int cargaNivel = 0;
	
	//===========================================================================
	// CONSTRUCCION ACTIVITY
	//===========================================================================
	@Override
	protected void onSetContentView() {
		// The surface view must exist and be bound to the engine's renderer before it is placed in
		// the layout, since it is what the engine draws into.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		// Layout params for the surface come from the base class helper, so the game view keeps
		// its usual size and placement inside the frame.
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(createSurfaceViewLayoutParams());

		// add admob
		this.adView = new AdView(this);
		this.adView .setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		this.adView.loadAd(adRequest);
		/*
		 * Layout params del banner (admob), abajo y centrado
		 */
		final android.widget.FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		/* custom frame layout for the admob*/
		FrameLayout mLayout = new FrameLayout(this);

		/*
		 * Create the layout params.
		 */
		final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		// The render surface is added first and the banner second, so the banner is drawn on top
		// of the game at the bottom centre.
		mLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		mLayout.addView(adView, adViewLayoutParams);
		this.setContentView(mLayout, frameLayoutLayoutParams);

	}

	/**
	 * Gives scenes and other classes access to the shared fields; it returns null if called before
	 * the engine options were created.
	 */
	public static Principal getSharedInstance() {
		return instance;
	}

	// ========================================================================
	// AdMob
	// ========================================================================
	public AdView adView;
	
	// ========================================================================
	// MOTOR
	// ========================================================================
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine's update loop at 60 updates per second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	/*
	 * ===========================================================================
	 * ON CREATE ENGINE OPTIONS
	 * ===========================================================================
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {

		// Set here, the earliest hook in the engine's start-up, so later hooks and scenes can use
		// getSharedInstance.
		instance = this;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		pAncho = dm.widthPixels;
		pAlto = dm.heightPixels;
		// Metrics may report portrait dimensions; swapping makes pAncho the longer side, e.g.
		// 1080x1920 becomes pAncho 1920, pAlto 1080, to suit LANDSCAPE_FIXED.
		if (pAncho < pAlto) {
			pAlto = dm.widthPixels;
			pAncho = dm.heightPixels;
		}
		Log.i("metrics x", String.valueOf(pAncho));
		Log.i("metrics y", String.valueOf(pAlto));

		// The returned suffix picks which size variant of each image is loaded, so the asset
		// folder must hold a file for every suffix this call can return.
		extResolucion=Resoluciones.ExtensionResolucion(pAncho,pAlto);

		// Integer scaling from the design screen, truncating: on 1920x1080, xSize = 48*1920/1280 =
		// 72 and ySize = 48*1080/736 = 70 (70.4 truncated), then each is reduced by one to 71 and
		// 69.
		xSize = (xSize * pAncho) / xNat;
		ySize = (ySize * pAlto) / yNat;
		// Se reduce en un pixel el tamano de la celda
		xSize--;
		ySize--;

		// Each line appends to the current value, so running this method a second time on the same
		// instance would produce doubled suffixes such as "portadaXX.pngXX.png"; the names are
		// correct only after exactly one pass.
		fPortada = fPortada + extResolucion + ".png";
		fPortadaHierba = fPortadaHierba + extResolucion + ".png";
		fPortadaNubePrincipal = fPortadaNubePrincipal + extResolucion + ".png";
		fPortadaNubeIzquierda = fPortadaNubeIzquierda + extResolucion + ".png";
		fPortadaNubeDerecha = fPortadaNubeDerecha + extResolucion + ".png";
		fPortadaFlor = fPortadaFlor + extResolucion + ".png";
		fPortadaFlor2 = fPortadaFlor2 + extResolucion + ".png";
		fPortadaLibelula = fPortadaLibelula + extResolucion + ".png";
		fPortadaRana = fPortadaRana + extResolucion + ".png";
		fPortadaForma = fPortadaForma + extResolucion + ".png";
		fPortadaBola = fPortadaBola + extResolucion + ".png";
		
		// Control, menu and icon images get the same suffix treatment as the title images above.
		fMando = fMando + extResolucion + ".png";
		fMandoPalo = fMandoPalo + extResolucion + ".png";
		fTelefono = fTelefono + extResolucion + ".png";
		fFlecha = fFlecha + extResolucion + ".png";
		fCartel = fCartel + extResolucion + ".png";
		fVolver = fVolver + extResolucion + ".png";		
		fDedo = fDedo + extResolucion + ".png";	
		fMarco = fMarco + extResolucion + ".png";
		fMarcoBloqueado = fMarcoBloqueado + extResolucion + ".png";
		fPausa = fPausa + extResolucion + ".png";
		fCarro = fCarro + extResolucion + ".png";
		fFacebook = fFacebook + extResolucion + ".png";
		fGoogle = fGoogle + extResolucion + ".png";
		fTwitter = fTwitter + extResolucion + ".png";
		fPirana = fPirana + extResolucion + ".png";
		fEstrella = fEstrella + extResolucion + ".png";		
		
		/*
		 * --------------------PARAMETROS DE LA CAMARA--------------------------------
		 */

		CAMERA_WIDTH = pAncho;
		CAMERA_HEIGHT = pAlto;

		// Camera spans the full device resolution, so positions in scenes are in screen pixels.
		mCamara = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// First argument requests full screen; the ratio policy keeps the surface at the aspect
		// ratio of CAMERA_WIDTH to CAMERA_HEIGHT, which here equals the device's own.
		EngineOptions vEngineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamara);
		/*
		 * Configuramos que necesitamos de lo que tengo en mis opciones de
		 * audio.
		 */
		vEngineOptions.getAudioOptions().setNeedsMusic(true);
		vEngineOptions.getAudioOptions().setNeedsSound(true);
		// Keeps the screen on while the game runs.
		vEngineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		// LEEMOS LAS PREFERENCIAS
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Reads saved settings with string defaults; a missing key yields the default, e.g.
		// control "2" on first launch.
		control = settings.getString("control", "2");
		musica = settings.getString("musica", "0");
		efectos = settings.getString("efectos", "0");
		nivelMaximo = settings.getString("nivel", "0");
		// Parses each stored star count; a saved value that is not a decimal integer makes
		// Integer.parseInt throw and start-up fails.
		for (int i = 0; i < NUMERO_NIVELES; i++) numEstrellas[i] = Integer.parseInt(settings.getString("estrellas"+i, "0"));
		// The current level starts at the highest saved level, e.g. "3" gives NIVEL_ACTUAL 3; the
		// same parse failure applies to a non-numeric value.
		NIVEL_ACTUAL=Integer.valueOf(nivelMaximo);
		return vEngineOptions;
	}

	/*
	 * -----------------------------------------------------------------------
	 * --------------------------------
	 * CREAR RECURSOS------------------------------
	 * ----------------------------------
	 * ----------------------------------------------------------------
	 */
	@Override
	protected void onCreateResources() {
		
		/* ------ SONIDOS */
		MusicFactory.setAssetBasePath("mfx/");
		// Both factories read from the "mfx/" asset folder, so the names below are relative to it.
		SoundFactory.setAssetBasePath("mfx/");
		// Loads happen in order inside one try; if one file fails, that field and every later one
		// stay null, and the catch only logs, so callers must expect null sounds.
		try {
			
			cancionEntrada = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "pacfrogger.ogg");
			// The entry song repeats until stopped.
			cancionEntrada.setLooping(true);
			sonidoPasos = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "pasos.ogg");
			sonidoInicioNivel = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "startlevel.ogg");
			sonidoVidaMuerta = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "vidamuerta.ogg");
			sonidoAlarmaTiempo = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "alarmatiempo.ogg");
			sonidoFinJuego = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "gameover.ogg");
			sonidoEnhorabuena = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "congratulations.ogg");
		} catch (IOException e) {
			Log.i("MUSICA", "ERROR" + e);
			e.printStackTrace();
		}

		/* ------- FUENTES */
		FontFactory.setAssetBasePath("fuentes/");
		/*
		 * Familia de fuentes a cargar es fuente.ttf, tamano de la textura,
		 * origen de la textura, tamano de la letra en pixeles etc...
		 */
		this.mFuente = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 512, 512, this.getAssets(), "fuente.ttf", (pAncho * 40) / xNat * 2, true, Color.BLACK);
		// Each font must be loaded after creation to be uploaded for drawing; the size is
		// (pAncho*40)/xNat*2 with integer division, e.g. 1920 wide gives 76800/1280 = 60, times 2
		// = 120 pixels; 800 wide gives 25*2 = 50.
		this.mFuente.load();
		// Same font file and size as mFuente, differing only in colour; the colour is built from
		// RGB components.
		this.mFuenteAzul = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 512, 512, this.getAssets(), "fuente.ttf",(pAncho * 40) / xNat * 2, true, Color.rgb(142, 35, 35));
		this.mFuenteAzul.load();
		this.mFuenteBlue = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 512, 512, this.getAssets(), "fuente.ttf",	(pAncho * 40) / xNat * 2, true, Color.WHITE);
		this.mFuenteBlue.load();
		this.mFuenteAmarillo = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 512, 512, this.getAssets(),	"fuente.ttf", (pAncho * 40) / xNat * 2, true, Color.YELLOW);
		this.mFuenteAmarillo.load();
		this.mFuenteRojo = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 512, 512, this.getAssets(), "fuente.ttf",(pAncho * 40) / xNat * 2, true, Color.RED);
		this.mFuenteRojo.load();
		// This last font uses its own 512x512 bilinear atlas and a fixed 20-pixel size, so unlike
		// the others it does not scale with the screen.
		ITexture fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		this.miFuente = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "fuente.ttf", 20f, true, Color.WHITE);
		this.miFuente.load();


		/* ------- IMAGENES UI*/
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	
		// Square atlas scaled with screen width, e.g. 1600 pixels on a 1280-wide screen and
		// 1920*1600/1280 = 2400 on a 1920-wide one; the region offsets placed in it scale the same
		// way so images do not overlap.
		this.miAtlas = new BitmapTextureAtlas(this.getTextureManager(), (pAncho*1600)/xNat, (pAncho*1600)/xNat, TextureOptions.DEFAULT);
		// Fixed 2000x2000 atlas, while the x offsets of regions placed in it scale with width and
		// the y offsets do not.
		this.miMenuAtlas = new BitmapTextureAtlas(this.getTextureManager(), 2000,2000, TextureOptions.DEFAULT);
		this.miMenuNivel1 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel2 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel3 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel4 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel5 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel6 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel7 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel8 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel9 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel10 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel11 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel12 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel13 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel14 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel15 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel16 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel17 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel18 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel19 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.miMenuNivel20 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		// 448x256 atlas for the character sheet, loaded with bilinear filtering unlike the
		// default-filtered UI atlases.
		this.miAtlasMunecos = new BitmapTextureAtlas(this.getTextureManager(), 448, 256, TextureOptions.BILINEAR);
		
		// Sized ten pixels larger than the screen in each direction so a full-screen image fits at
		// the origin.
		this.miPortadaAtlasMas = new BitmapTextureAtlas(this.getTextureManager(), pAncho+10, pAlto+10, TextureOptions.DEFAULT);
		// Title-screen atlas, square, 2048 design pixels per side scaled by screen width; the
		// offsets below are chosen within that range.
		this.miPortadaAtlas = new BitmapTextureAtlas(this.getTextureManager(), (pAncho*2048)/xNat, (pAncho*2048)/xNat, TextureOptions.DEFAULT);
		// Control atlas of 800 by 600 design pixels, both scaled by width rather than height.
		this.miControlAtlas = new BitmapTextureAtlas(this.getTextureManager(), (pAncho*800)/xNat, (pAncho*600)/xNat, TextureOptions.DEFAULT);

		

		// Each thumbnail gets a fresh 320x200 atlas at offset (0,0), so each level image must fit
		// in 320x200 pixels.
		this.miMenuNivel1 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel1,	this, "nivel0.png", 0, 0);
		this.miMenuNivel2 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel2,	this, "nivel1.png", 0, 0);
		this.miMenuNivel3 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel3,	this, "nivel2.png", 0, 0);
		this.miMenuNivel4 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel4,	this, "nivel3.png", 0, 0);
		this.miMenuNivel5 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel5,	this, "nivel4.png", 0, 0);
		this.miMenuNivel6 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[5] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel6,	this, "nivel5.png", 0, 0);
		this.miMenuNivel7 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[6] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel7,	this, "nivel6.png", 0, 0);
		this.miMenuNivel8 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[7] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel8,	this, "nivel7.png", 0, 0);
		this.miMenuNivel9 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[8] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel9,	this, "nivel8.png", 0, 0);
		this.miMenuNivel10 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[9] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel10,	this, "nivel9.png", 0, 0);
		this.miMenuNivel11 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[10] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel11,	this, "nivel10.png", 0, 0);
		this.miMenuNivel12 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[11] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel12,	this, "nivel11.png", 0, 0);
		this.miMenuNivel13 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[12] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel13,	this, "nivel12.png", 0, 0);
		this.miMenuNivel14 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[13] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel14,	this, "nivel13.png", 0, 0);
		this.miMenuNivel15 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[14] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel15,	this, "nivel14.png", 0, 0);
		this.miMenuNivel16 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[15] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel16,	this, "nivel15.png", 0, 0);
		this.miMenuNivel17 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[16] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel17,	this, "nivel16.png", 0, 0);
		this.miMenuNivel18 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[17] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel18,	this, "nivel17.png", 0, 0);
		this.miMenuNivel19 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[18] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel19,	this, "nivel18.png", 0, 0);
		this.miMenuNivel20 = new BitmapTextureAtlas(this.getTextureManager(), 320,200, TextureOptions.DEFAULT);
		this.texturaMenu[19] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.miMenuNivel20,	this, "nivel19.png", 0, 0);
		
				
		
		// Loading uploads each atlas together with the thumbnail region added to it just above;
		// the regions must be created before this call.
		this.miMenuNivel1.load();
		this.miMenuNivel2.load();
		this.miMenuNivel3.load();
		this.miMenuNivel4.load();
		this.miMenuNivel5.load();
		this.miMenuNivel6.load();
		this.miMenuNivel7.load();
		this.miMenuNivel8.load();
		this.miMenuNivel9.load();
		this.miMenuNivel10.load();
		this.miMenuNivel11.load();
		this.miMenuNivel12.load();
		this.miMenuNivel13.load();
		this.miMenuNivel14.load();
		this.miMenuNivel15.load();
		this.miMenuNivel16.load();
		this.miMenuNivel17.load();
		this.miMenuNivel18.load();
		this.miMenuNivel19.load();
		this.miMenuNivel20.load();
		
		
		/*
		 * ----------------CARGAMOS LOS SPRITES-----------------------------
		 */
		

		this.texturaPortada = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortada, 0, 0);
		// The grass image sits alone in the screen-sized atlas; the other title images share
		// miPortadaAtlas at scaled offsets.
		this.texturaPortadaHierba = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlasMas, this, fPortadaHierba, 0, 0);
		// Offsets scale like the atlas: on a 1280-wide screen this image goes to (1024, 769); on a
		// 1920-wide one to (1536, 1153), since 1920*769/1280 = 1153.5 truncates.
		this.texturaPortadaNubePrincipal = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortadaNubePrincipal, (pAncho*1024)/xNat, (pAncho*769)/xNat);
		Log.i("text", "nubeiz");
		this.texturaPortadaNubeIzquierda = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortadaNubeIzquierda, 0, (pAncho*769)/xNat);
		this.texturaPortadaNubeDerecha = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortadaNubeDerecha, 0, (pAncho*1200)/xNat);
		this.texturaPortadaFlor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortadaFlor, 0, (pAncho*1480)/xNat);
		this.texturaPortadaLibelula = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortadaLibelula, 0, (pAncho*1595)/xNat);
		this.texturaPortadaRana = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortadaRana, 0, (pAncho*1630)/xNat);
		this.texturaPortadaFlor2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortadaFlor2, (pAncho*1024)/xNat, (pAncho*1500)/xNat);
		this.texturaPortadaForma = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortadaForma, (pAncho*1024)/xNat, (pAncho*1700)/xNat);
		this.texturaPortadaBola = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fPortadaBola, (pAncho*1024)/xNat, (pAncho*1900)/xNat);
		this.texturaCartel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miPortadaAtlas, this, fCartel, 0, (pAncho*1945)/xNat);
		
		// Menu images share miMenuAtlas at fixed origin or scaled-x, fixed-y offsets.
		this.texturaVolver = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fVolver, 0,0);
		this.texturaDedo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fDedo,(pAncho*100)/xNat, 0);
		Log.i("text", "marcobloqueado");
		// Here x is 650 design pixels scaled by width while y is a plain 100 pixels.
		this.texturaMarcoBloqueado = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fMarcoBloqueado, (pAncho*650)/xNat,100);
		this.texturaPausa = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fPausa, (pAncho*950)/xNat,100);
		this.texturaCarro = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fCarro, (pAncho*950)/xNat,400);
		this.texturaFacebook = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fFacebook, (pAncho*950)/xNat,700);
		this.texturaGoogle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fGoogle, (pAncho*950)/xNat,780);
		this.texturaTwitter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fTwitter, (pAncho*950)/xNat,860);
		this.texturaPirana = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fPirana, (pAncho*950)/xNat,920);
		this.texturaEstrella = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miMenuAtlas, this, fEstrella, (pAncho*750)/xNat,920);
					
		// These three atlases are uploaded only after all their regions have been added above.
		this.miPortadaAtlas.load();
		this.miPortadaAtlasMas.load();
		this.miMenuAtlas.load();

		// Control images stack vertically in miControlAtlas at scaled y offsets 0, 200 and 350
		// design pixels.
		this.texturaControlTelefono = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miControlAtlas, this, fTelefono, 0, 0);
		this.texturaMando = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miControlAtlas, this, fMandoPalo, 0, (pAncho*200)/xNat);
		this.texturaFlecha = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miControlAtlas, this, fFlecha, 0, (pAncho*350)/xNat);
		
		this.miControlAtlas.load();
		
		// The dragonfly image is placed at 880 design pixels across in miAtlas; miAtlas is loaded
		// only after its base and knob regions are added below.
		this.texturaBola = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miAtlas, this, fBola, (pAncho*880)/xNat, 0);

		/*
		 * Atlas con todos los sprites de los munecos.
		 */
		Log.i("Atlas", "fMunecos");
		// The sheet is cut into 14 columns by 8 rows; with the 448x256 atlas and the image at the
		// origin, each tile is 448/14 = 32 by 256/8 = 32 pixels.
		this.texturaPacman = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(miAtlasMunecos, this, fMunecos, 0, 0, 14, 8);
		// The control base and knob images are placed again in miAtlas at y offsets 300 and 500
		// design pixels, giving the on-screen control its own regions.
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miAtlas, this,fMandoPalo, 0, (pAncho*300)/xNat);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miAtlas, this, fMando, 0, (pAncho*500)/xNat);
		this.miAtlas.load();
		this.miAtlasMunecos.load();

	}

	/*
	 * Se ignora la tecla atras; el resto de teclas sigue su curso normal.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Returning false without calling super keeps the activity's default back handling, such
		// as finishing the activity, from running.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/*
	 * ---------------------------------EN EL ONCREATESCENE SE CREA LA ESCENA
	 * INICIAL-----------
	 */

	@Override
	protected Scene onCreateScene() {
		// The first scene must already carry user data, since toString is called on it to set the
		// scene label.
		mActualEscena = new EscenaSplash();
		ESCENA_ACTUAL = mActualEscena.getUserData().toString();
		return mActualEscena;
	}

	// CARGA NUEVA ESCENA
	public void setCurrentScene(Scene escena) {
		// Any scene passed in must carry non-null user data, or the toString call throws before
		// the engine switches scene; the label is updated before the engine's scene so the two
		// stay in step.
		mActualEscena = escena;
		ESCENA_ACTUAL = mActualEscena.getUserData().toString();
		this.getEngine().setScene(mActualEscena);
	}

	/**
	 * Ends the process, then releases the banner and the entry music in the order written; the
	 * final exit runs only when the engine reports the game as loaded.
	 */
	@Override
	protected void onDestroy() {
		Log.i("nos vamos", "adios");
		android.os.Process.killProcess(android.os.Process.myPid());
		this.adView.destroy();
		this.cancionEntrada.release();
		super.onDestroy();
		if (this.isGameLoaded()) {
			System.exit(0);
		}
	}

}
