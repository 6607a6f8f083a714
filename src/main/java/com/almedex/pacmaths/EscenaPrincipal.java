/*
 * Runs one level of a tile maze game as an AndEngine scene. The constructor builds the side panel,
 * the countdown cloud, the player, the maze grid for the chosen level, one of three input schemes,
 * and the timers that drive the clock and every moving piece. Input handlers only record a wanted
 * direction in pulsado; the player's move() tries it, falls back to sentido, then checks hits in
 * chocamosConAlgo. The flag pausa gates movement, clock and input: the countdown clears it, and
 * deaths, pauses and level ends set it.
 */
package com.almedex.pacmaths;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.almedex.librerias.DefinicionesMapas;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl.IOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.LoopModifier;

/**
 * Implements IAccelerationListener so the engine can deliver tilt readings to
 * onAccelerationChanged while control scheme 1 has the sensor enabled.
 */
public class EscenaPrincipal extends Scene implements IAccelerationListener {

	/***** Variables globales *****/
	private int decimas;
	private Sprite nubeIzquierda;
	private Sprite nubeDerecha;
	private Text miTextoSalir;
	private Text miTextoRepetir;
	private Text miTextoContinuar;
	private Text miTextoGanador;
	private Sprite spriteCartelContinuar;
	private Sprite spriteCartelRepetir;
	private ITiledTextureRegion texturaJaula;
	private ObjetoJaula jaulaSprite;
	/**
	 * 1 while the level-complete cloud is sliding in; that slide's modifier listener sets and
	 * clears it. The Continue, Exit and Repeat buttons built in siguienteNivel ignore touches
	 * while it is 1, so a tap cannot act on a button that is still moving.
	 */
	private int pulsarBotones=0;
	/**
	 * 1 while the player's hitbox touches a web at full scale, and moverPersonaje refuses every
	 * step while it is set. Touching the web once it has shrunk, entering a whirlpool, or
	 * inicializarDatos puts it back to 0.
	 */
	private int chocamosTelarana=0;
	/**
	 * Neutral accelerometer X. The value 1000 means no baseline yet, so onAccelerationChanged
	 * stores the next reading taken while no direction is requested. inicializarDatos restores
	 * 1000 after a lost life; only the X value is tested for it.
	 */
	private float aceXini=1000;
	private float aceYini=1000;
	/**
	 * 1 freezes play and 0 runs it. At 1 every mover returns false, the clock callback skips its
	 * tick, and the swipe, pad and tilt handlers drop input. It starts at 1 so nothing moves until
	 * the opening countdown reaches 0.
	 */
	private int pausa=1;
	/**
	 * 1 from the moment the player enters a whirlpool until the whirlpools' 20-loop blink ends.
	 * While it is set, moverRemolino returns false and no new whirlpool pickup can start.
	 */
	private int pausaRemolino=0;
	/**
	 * Each mover steps only while this differs from 1. Nothing in this class assigns it, so it
	 * keeps its initial 0.
	 */
	private int segundo=0;
	private int numregalos=0;
	/**
	 * Pixels moved per step by the player, enemies, whirlpools and cage. At 1, crossing a tile of
	 * xSize pixels takes xSize timer ticks.
	 */
	private int pasos=1;
	/**
	 * Pellets still visible. pintarMapa counts them up while placing them and chocamosConAlgo
	 * counts each eaten one down; reaching 0 completes the level.
	 */
	private int numBolas=0;
	/**
	 * 1 while the power-up is active. Touching an enemy then sends it to the cage instead of
	 * costing a life, and enemy steering is inverted so they turn away from the player. The blink
	 * loop in sacarInvisible sets it back to 0.
	 */
	private int invisible=0;
	/**
	 * 1 while the post-teleport blink runs; a new whirlpool pickup needs both this and
	 * pausaRemolino at 0.
	 */
	private int invisibleRemolino=0;
	/**
	 * Direction the player is currently travelling; it changes only when a step in the requested
	 * direction succeeds. CENTRO means none, so a fresh scene has the player standing still.
	 */
	private String sentido="CENTRO";
	/**
	 * Last direction asked for by the active input scheme. It is not cleared after a blocked turn,
	 * so move() retries it every tick and a turn pressed early is taken as soon as the corridor
	 * opens.
	 */
	private String pulsado="CENTRO";
	private int numEnemigos=0;
	private int numRemolinos=0;
	/**
	 * Level grid from DefinicionesMapas, rows of cell codes; pintarMapa turns each code into a
	 * tile-sized sprite.
	 */
	private int mapa[][];
	/**
	 * True only inside one step of move(). The pad, swipe and tilt handlers skip writing pulsado
	 * while it is set.
	 */
	private boolean movemospacman=false;
	/**
	 * Swipe end X in the swipe area's local coordinates. 0 means no movement since the last
	 * finger-down, so the swipe handler waits for a non-zero value before deciding a direction.
	 */
	private float pulsaDedoFinX=0;
	private float pulsaDedoFinY;
	private float pulsaDedoInicioY;
	private float pulsaDedoInicioX;
	/**
	 * Remaining lives. The constructor draws one panel icon per life, tagged vidas_0 upward.
	 */
	private int vidas=3;
	private int estrellasConseguidas;
	private Sprite spriteEstrella;
	private Sprite remolinoDestino;
	private String remolinoOrigen;
	private String pulsadoRemolino;
	ObjetoPacman spritePacman=null;
	ObjetoRegalo spriteRegalo=null;
	ObjetoRegalo spriteTelarana=null;
	/**
	 * pintarMapa fills slots 0 to numEnemigos-1 in grid order, so a map can hold at most 10 enemy
	 * cells.
	 */
	ObjetoEnemigo spriteEnemigo[]=new ObjetoEnemigo[10];
	/**
	 * Two whirlpool slots. A pickup on remolino_0 teleports to slot 1, and one on remolino_1
	 * teleports to slot 0.
	 */
	ObjetoRemolino spriteRemolino[]=new ObjetoRemolino[2];
	private int cronometro = 179;
	/**
	 * Time left, which the clock handler counts down from 3:00; siguienteNivel reads it to award
	 * stars.
	 */
	private int minutos=3;
	private int segundos=0;
	Principal activity;
	/**
	 * Input scheme from the control preference: 0 is the on-screen digital pad, 1 the
	 * accelerometer, and 2 swipes over the maze, which is the default when unset. Every show, hide
	 * and unpause step branches on it.
	 */
	private String control;
	private Sprite spriteVolver;
	private Text miTextoMarcador;
	private Text miTextoMuerto;
	private Text miTextoContador;
	private Rectangle rectangulo;
	private Rectangle rectanguloPausa;
	private Text miTextoPlay;
	private Sprite spriteCartelPlay;
	private Text miTextoExit;
	private Sprite spriteCartelExit;
	private Sprite spriteCartelVolver;
	private Sprite controlTelefono;
	private Sprite controlFlecha;
	private Sprite controlDedo;
	
	/**
	 * Restores a playable round after a life is lost. It is called from the shrink animation's
	 * finish listener once vidas has been decremented and is still above 0. It restarts the
	 * countdown, recentres the player, shows the chosen control again, hides one life icon and
	 * returns the enemies to their start cells. It leaves pausa at 1; the countdown clears it.
	 */
	private void inicializarDatos(){
		chocamosTelarana=0;
		activity.sonidoInicioNivel.play();
		miTextoMarcador.setColor(Color.BLUE);
		invisible=0;
		pulsado="CENTRO";
		miTextoMuerto.setVisible(false);
		// Unfreezes the counter's blink loop, still registered from the constructor, and sets the
		// text back to 3. Its loop listener counts down again and sets pausa to 0 after the loop
		// that shows 0.
		miTextoContador.setVisible(true);
		miTextoContador.setIgnoreUpdate(false);
		miTextoContador.setText("3");
		// Back to the spawn cell, column 10 and row 7 in tile units, the same cell the constructor
		// uses; the scale of 1 undoes the death shrink.
		spritePacman.setX(activity.xSize*10);
		spritePacman.setScale(1);
		this.pulsaDedoFinX=0;
		// Forces a fresh tilt baseline, so however the phone is held at the start of the new round
		// becomes neutral.
		aceXini=1000;
		spritePacman.setY(activity.ySize*7);
		spritePacman.rectanguloPacman.setScale(1);
		spritePacman.animate(new long[]{200, 200}, new int[]{11,11}, true);
		// For schemes 0 and 1 the death path hid the pad or the tilt icon and turned the sensor
		// off, so each is restored here; scheme 2 shows its finger icon and arrow.
		if (control.equals("0")) activity.mDigitalOnScreenControl.setVisible(true);
		if (control.equals("1")) {
			controlTelefono.setVisible(true);
			activity.getEngine().enableAccelerationSensor(activity,this);
		}
		if (control.equals("2")) { 
			controlDedo.setVisible(true);
			controlFlecha.setVisible(true);
		}
		for (int i=0;i<this.getChildCount();i++){
			IEntity entity = this.getChildByIndex(i);
			// Icons are tagged vidas_0 to vidas_2, so the one matching the new count is hidden.
			// The first loss leaves vidas at 2 and hides vidas_2; the second hides vidas_1.
			// finJuego hides vidas_0.
			if ((entity instanceof Sprite) & (entity.getUserData().equals("vidas_"+vidas)))
				 this.getChildByIndex(i).setVisible(false);
		}
		// Only enemies are reset: pellets eaten so far stay eaten, and the whirlpools and cage
		// keep their positions.
		for (int k=0;k<this.numEnemigos;k++){
			spriteEnemigo[k].setX(spriteEnemigo[k].xIni);
			spriteEnemigo[k].setY(spriteEnemigo[k].yIni);
		}
	}

	/**
	 * Builds the whole level and starts it paused. The order matters. The lives icons leave
	 * activity.paredSprite at tile size before pintarMapa uses its width to step across the grid.
	 * pintarMapa must also fill the enemy and whirlpool arrays before their timer handlers are
	 * registered.
	 */
	public EscenaPrincipal() {
		this.setUserData(this.getClass().getSimpleName());
		activity = Principal.getSharedInstance();
		setBackground(new Background(0, 0, 0));

		// Half-transparent cover image placed to the right of the maze, so it backs the side
		// panel. The maze takes the first 21 tile widths, the same width as the swipe area.
		activity.portadaSprite = new Sprite(0, 0, activity.texturaPortada,activity.getVertexBufferObjectManager());
		activity.portadaSprite.setWidth(activity.CAMERA_WIDTH);
		activity.portadaSprite.setHeight(activity.CAMERA_HEIGHT);
		activity.portadaSprite.setUserData("portada");
		activity.portadaSprite.setX(activity.xSize*21+2);
		activity.portadaSprite.setAlpha(0.5f);
		this.attachChild(activity.portadaSprite);
		// Pauses the entrance music while the level plays.
		activity.cancionEntrada.pause();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		control=settings.getString("control", "2");
		// The sensor is switched off explicitly for schemes 0 and 2, so readings enabled by an
		// earlier scene do not steer this one.
		if (control.equals("1")){
				Log.i("acelerometro","SI");
				activity.getEngine().enableAccelerationSensor(activity,this);
		}
		else { 
			Log.i("acelerometro","NO");
			activity.getEngine().disableAccelerationSensor(activity);
		}
		
		// Pause button. It acts only while playing and returns true only when it actually paused,
		// so touches during a pause fall through to other areas. It unregisters the swipe area so
		// swipes under the overlay do not steer. It then shows the overlay with Play and Exit and
		// hides the pad, or the tilt icon together with the sensor.
		spriteCartelVolver=new Sprite(0, 0, activity.texturaCartel,activity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
				boolean devolver = false;
				if (pausa!=1){
					if (control.equals("2")) unregisterTouchArea(rectangulo);
					Log.i("click", "pausa");
					pausa=1;
					rectanguloPausa.setVisible(true);
					spriteCartelPlay.setVisible(true);
					spriteCartelExit.setVisible(true);
					if (control.equals("0")){
						activity.mDigitalOnScreenControl.setVisible(false);
					}
					else if (control.equals("1")){
						controlTelefono.setVisible(false);
						activity.getEngine().disableAccelerationSensor(activity);
					}
					devolver=true;
				}
				return devolver;
			}
		};
		spriteVolver=new Sprite(0, 0, activity.texturaPausa ,activity.getVertexBufferObjectManager());
		spriteVolver.setUserData("spriteVolver");
		registerTouchArea(spriteCartelVolver);
		// The card is four icons wide but starts one icon width from the right edge, so only its
		// first quarter, which carries the pause icon, is on screen.
		spriteCartelVolver.setX(activity.CAMERA_WIDTH-spriteVolver.getWidth());
		spriteCartelVolver.setY(0);
		spriteCartelVolver.setUserData("cartelVolver");
		spriteCartelVolver.attachChild(spriteVolver);
		spriteCartelVolver.setWidth(spriteVolver.getWidth()*4);
		spriteCartelVolver.setHeight(spriteVolver.getHeight());
		this.attachChild(spriteCartelVolver);
		
		//Textos marcadores
		activity.miTexto = new Text(activity.xSize*21+5,1+spriteCartelVolver.getHeight(),
				activity.mFuenteAmarillo,activity.getResources().getString(R.string.Puntos),
				activity.getVertexBufferObjectManager());
		activity.miTexto.setUserData("Score");
		this.attachChild(activity.miTexto);
				
		// Clock display. The text keeps room for the length it was built with, so it is created
		// with six characters; the longest clock string, such as "2 : 59", is six characters.
		miTextoMarcador = new Text(activity.xSize*21+5,activity.miTexto.getHeight()+2+spriteCartelVolver.getHeight(),
				activity.mFuenteBlue,"000000",
				activity.getVertexBufferObjectManager());
		miTextoMarcador.setUserData("puntos");
		miTextoMarcador.setText("3:00");
		miTextoMarcador.setColor(Color.BLUE);
		this.attachChild(miTextoMarcador);
		
		// activity.miTexto is overwritten with the lives label. Later reads of it, for the lives
		// icon row and the pad's Y, therefore measure from this label, not the score label.
		activity.miTexto = new Text(activity.xSize*21+5,activity.miTexto.getHeight()*2+2+spriteCartelVolver.getHeight(),
				activity.mFuenteAmarillo,activity.getResources().getString(R.string.Vidas),
				activity.getVertexBufferObjectManager());
		activity.miTexto.setWidth(activity.xSize*5);
		activity.miTexto.setUserData("textovidas");
		this.attachChild(activity.miTexto);
		
		// Holds the death and end messages. It becomes a child of the main cloud, centred
		// horizontally at two thirds of the cloud's height.
		miTextoMuerto = new Text(activity.CAMERA_WIDTH/2.5f,activity.CAMERA_HEIGHT/2f,
				activity.mFuenteRojo,activity.getResources().getString(R.string.comido),
				activity.getVertexBufferObjectManager());
		miTextoMuerto.setUserData("muerto");
		miTextoMuerto.setZIndex(20);
		this.sortChildren();
				
		// The main cloud starts above the screen. It carries the countdown, the death message and
		// later the level-complete screen.
		activity.portadaSpriteNubePrincipal=new Sprite(activity.CAMERA_WIDTH/2-(activity.texturaPortadaNubePrincipal.getWidth()/2),-(activity.pAncho*20/activity.xNat),activity.texturaPortadaNubePrincipal,
		activity.getVertexBufferObjectManager());
				
		// Built with "3" so it has room for one character; the countdown only ever shows the
		// single digits 3 to 0.
		this.miTextoContador = new Text(activity.portadaSpriteNubePrincipal.getWidth()/2,activity.portadaSpriteNubePrincipal.getHeight()/2,
				activity.mFuenteRojo,"3",activity.getVertexBufferObjectManager());
		miTextoContador.setUserData("puntos");
		miTextoContador.setScale(2);
		miTextoContador.setZIndex(10);
		activity.portadaSpriteNubePrincipal.attachChild(this.miTextoContador );
		activity.portadaSpriteNubePrincipal.attachChild(this.miTextoMuerto);
		miTextoMuerto.setX((activity.portadaSpriteNubePrincipal.getWidth()/2)-(miTextoMuerto.getWidth()/2));
		miTextoMuerto.setY((activity.portadaSpriteNubePrincipal.getHeight()/1.5f)-(miTextoMuerto.getHeight()/2));
		miTextoMuerto.setVisible(false);
		this.attachChild(activity.portadaSpriteNubePrincipal);
		activity.portadaSpriteNubePrincipal.setZIndex(120);
		activity.portadaSpriteNubePrincipal.setUserData("nubeprincipal");
		this.sortChildren();
		// Drops the cloud from 20 pixels above its own height down to y 0 in 0.8 s.
		final MoveYModifier moverModificadorEntrar = new MoveYModifier(0.8f,0-activity.portadaSpriteNubePrincipal.getHeight()-20,0);
		// Endless fade in then fade out, 0.9 s per loop; the listener below counts down once per
		// finished loop.
		final LoopEntityModifier blinkModifier= new LoopEntityModifier (
				
				new SequenceEntityModifier(new FadeInModifier(0.45f),
						new FadeOutModifier(0.45f)));
		
		IEntityModifierListener listenerEntrar = new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> modificador, IEntity entidad) {
				// The blink is attached to the counter only when the first drop starts. Later
				// rounds reuse this same registration by unfreezing it.
				miTextoContador.registerEntityModifier(blinkModifier);
			}
			
			
			@Override
			public void onModifierFinished(IModifier<IEntity> modificador, IEntity entidad) {
				
			}
		};
		moverModificadorEntrar.addModifierListener(listenerEntrar);
		
		
		activity.portadaSpriteNubePrincipal.registerEntityModifier(moverModificadorEntrar);
		LoopEntityModifier.ILoopEntityModifierListener listener= new LoopEntityModifier.ILoopEntityModifierListener() {
			
			@Override
			public void onLoopStarted(LoopModifier<IEntity> pLoopModifier, int pLoop,  int pLoopCount) {
				Log.i("inicio loop***", "inicio loop"+pLoopModifier.toString());
			}
				
			@Override
			public void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop,int pLoopCount) {
				// Starting from 3, three finished loops take the text to 2, 1 and 0. The fourth
				// loop sees 0 and starts play, about 3.6 s after the drop begins.
				if (miTextoContador.getText().toString().equals("0")){
					pausa=0;
					miTextoContador.setVisible(false);
					// Freezing updates stops the endless blink without unregistering it, so
					// inicializarDatos can restart the countdown just by unfreezing it.
					miTextoContador.setIgnoreUpdate(true);
					// Clears whatever modifier is left on the cloud before registering the 0.2 s
					// exit slide above the top edge.
					activity.portadaSpriteNubePrincipal.clearEntityModifiers();
					MoveYModifier moverModificadorSalir = new MoveYModifier(0.2f,activity.portadaSpriteNubeIzquierda.getY(),-activity.portadaSpriteNubePrincipal.getHeight()-20);
					activity.portadaSpriteNubePrincipal.registerEntityModifier(moverModificadorSalir);
				}
				else {
					miTextoContador.setText(String.valueOf((Integer.parseInt(miTextoContador.getText().toString())-1)));
				}
			}
		};
		blinkModifier.setLoopModifierListener (listener);
		
		// One icon per life in the panel, each xSize+2 pixels right of the previous. With 3 lives
		// they start at xSize*21+5, xSize*22+7 and xSize*23+9. The last one built also leaves
		// activity.paredSprite tile-sized for pintarMapa.
		for (int i=0;i<vidas;i++){
			activity.paredSprite = new Sprite(activity.xSize*21+5+((activity.xSize+2)*i),
					activity.miTexto.getHeight()*3+spriteCartelVolver.getHeight(),
					activity.texturaPacman.getTextureRegion(11), activity.getVertexBufferObjectManager());
			activity.paredSprite.setUserData("vidas_"+i);
			activity.paredSprite.setWidth(activity.xSize);
			activity.paredSprite.setHeight(activity.ySize);
			this.attachChild(activity.paredSprite);
		}
		
		//Pacman
		spritePacman = new ObjetoPacman(activity.xSize*10, activity.ySize*7, 
				activity.texturaPacman,activity.getVertexBufferObjectManager(),activity.xSize,activity.ySize)
					{
						// Called by the player timer on every tick while the player is alive. With
						// a request pending, it first tries the requested direction. If that step
						// is blocked it steps along sentido instead; if it succeeds it adopts the
						// new direction and its two-frame animation. Collisions are checked after
						// every attempt, even a blocked one, so a web can release a stuck player.
						@Override
						public void move() {
							//Movimiento pacman
							if ((movemospacman==false) & (!pulsado.equals("CENTRO"))){
								movemospacman=true;
								if (pulsado.equals(sentido)) moverPersonaje(this,sentido);
								else {
									if (!moverPersonaje(this,pulsado)) {
										moverPersonaje(this,sentido);
									}
									else {
										sentido=pulsado;
										this.stopAnimation();
										if (sentido.equals("ARRIBA")) this.animate(new long[]{200, 200}, new int[]{52,53},true);
										if (sentido.equals("ABAJO")) this.animate(new long[]{200, 200}, new int[]{24,25},true);
										if (sentido.equals("IZQUIERDA")) this.animate(new long[]{200, 200}, new int[]{38,39},true);
										if (sentido.equals("DERECHA")) this.animate(new long[]{200, 200}, new int[]{10,11},true);
										
									}
								}
								chocamosConAlgo(this.rectanguloPacman);
								movemospacman=false;
							}
							// Re-applies the tile size and keeps the hitbox a centred half-size
							// square. With xSize 40 it is 20 by 20 at offset 10, so pickups and
							// enemies register only when they overlap the middle of the sprite.
							this.setWidth(activity.xSize);
							this.setHeight(activity.ySize);
							this.rectanguloPacman.setWidth(this.getWidth()/2);
							this.rectanguloPacman.setHeight(this.getHeight()/2);
							this.rectanguloPacman.setX(this.getWidth()/4);
							this.rectanguloPacman.setY(this.getHeight()/4);
						}
					};
		spritePacman.animate(new long[]{100}, new int[]{10},false);
		spritePacman.setZIndex(2);
		this.attachChild(spritePacman);
		// Builds the maze. It needs the tile-sized activity.paredSprite left by the lives loop,
		// and it must run before the enemy and whirlpool handlers are registered because it fills
		// their arrays and counts.
		pintarMapa();
		Log.i("dedo", "dedo"+control);
		if (control.equals("0")){//Control digital
			// Scheme 0: the pad reports -1, 0 or 1 per axis. Each non-zero axis overwrites
			// pulsado, and the Y checks come last, so Y wins when both axes report. A centred knob
			// writes nothing and the last request stays.
			activity.mDigitalOnScreenControl = new DigitalOnScreenControl(activity.xSize*22+5,
					activity.CAMERA_HEIGHT - activity.mOnScreenControlBaseTextureRegion.getHeight(), activity.mCamara,
					activity.mOnScreenControlBaseTextureRegion,activity.mOnScreenControlKnobTextureRegion, 0.1f, 
					activity.getVertexBufferObjectManager(),new IOnScreenControlListener() {
						@Override
						public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl,
								final float pValueX, final float pValueY) {
							if ((movemospacman==false)&(pausa==0)){
								if(pValueX==-1) pulsado="IZQUIERDA";
								if(pValueX==1) pulsado="DERECHA";
								if(pValueY==1) pulsado="ABAJO";
								if(pValueY==-1) pulsado="ARRIBA";
							}
						}
					});
			// Standard alpha blending, so the transparent parts of the pad base show the panel
			// behind it.
			activity.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			activity.mDigitalOnScreenControl.getControlBase().setScaleCenter(0, 128);
			// The base is a square 90% as wide as the panel, which is the camera width minus the
			// 21-tile maze.
			activity.mDigitalOnScreenControl.getControlBase().setWidth((activity.CAMERA_WIDTH-(activity.xSize*21))*0.9f);
			activity.mDigitalOnScreenControl.getControlBase().setHeight((activity.CAMERA_WIDTH-(activity.xSize*21))*0.9f);
			activity.mDigitalOnScreenControl.getControlBase().setX(activity.xSize*21+2);
			activity.mDigitalOnScreenControl.getControlBase().setY(activity.miTexto.getY()+spritePacman.getHeight()+activity.CAMERA_HEIGHT*0.20f);
			activity.mDigitalOnScreenControl.refreshControlKnobPosition();
			// As a child scene the pad is drawn over this scene and receives touches before it.
			this.setChildScene(activity.mDigitalOnScreenControl);
		}
		else if (control.equals("1")){//Control por teléfono
			// Scheme 1: a phone icon near the bottom of the panel with an arrow above it. The
			// arrow stays hidden until a tilt sets a direction.
			controlTelefono=new Sprite(activity.xSize*22+5, 0, activity.texturaControlTelefono,activity.getVertexBufferObjectManager());
			controlTelefono.setY(activity.CAMERA_HEIGHT-controlTelefono.getHeight()*1.4f);
			controlTelefono.setUserData("controlTelefono");
			controlFlecha=new Sprite(0, 0, activity.texturaFlecha,activity.getVertexBufferObjectManager());
			controlFlecha.setX((controlTelefono.getX()+controlTelefono.getWidth()/2)-controlFlecha.getWidth()/2);
			controlFlecha.setY(controlTelefono.getY()-controlFlecha.getHeight()-3);
			controlFlecha.setVisible(false);
			controlFlecha.setUserData("controlFlecha");
			this.attachChild(controlTelefono);
			this.attachChild(controlFlecha);
		}
		else if (control.equals("2")){
			Log.i("dentro", "dedo"+control);
			// Scheme 2: a finger icon at the bottom of the panel, with an arrow above it that the
			// swipe handler rotates to show the chosen direction.
			controlDedo=new Sprite(activity.xSize*22+5, 0, activity.texturaDedo,activity.getVertexBufferObjectManager());
			controlDedo.setY(activity.CAMERA_HEIGHT-controlDedo.getHeight()*1.1f);
			controlDedo.setUserData("controlDedo");
			controlFlecha=new Sprite(0, 0, activity.texturaFlecha,activity.getVertexBufferObjectManager());
			controlFlecha.setUserData("conrolFlecha");
			controlFlecha.setX(controlDedo.getX()+controlFlecha.getWidth()/2);
			controlFlecha.setY(controlDedo.getY()-controlFlecha.getHeight());
			controlFlecha.setVisible(false);
			this.attachChild(controlDedo);
			this.attachChild(controlFlecha);
		}
		
		//HANDLER TIEMPO
		this.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback(){
			// Runs once per second while playing. From 3:00 the first tick finds segundos at 0,
			// borrows a minute and shows "2 : 59". Seconds are not zero-padded, so five seconds
			// left shows "0 : 5".
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (pausa==0){
					if (segundos==0){
						segundos=60;
						minutos--;
					}
					segundos--;
					// At ten seconds left the clock turns red, sounds an alarm and blinks. The
					// alarm sounds again at six and at two seconds.
					if ((minutos==0)&(segundos==10)) {
						miTextoMarcador.setColor(Color.RED);
						activity.sonidoAlarmaTiempo.play();
						final LoopEntityModifier blinkModifier= new LoopEntityModifier (
								new SequenceEntityModifier(new FadeOutModifier(0.2f),
										new FadeInModifier(0.2f)));
						miTextoMarcador.registerEntityModifier(blinkModifier);
					}
					if (((minutos==0)&(segundos==6))||((minutos==0)&(segundos==2))) activity.sonidoAlarmaTiempo.play();
					if (segundos==60) segundos=0;
					// A time-out costs a life through the same shrink-and-cloud sequence as an
					// enemy hit. Unlike an enemy hit, it also resets the clock to 3:00 for the
					// next round.
					if ((minutos==0)&(segundos==0)) {
						activity.sonidoAlarmaTiempo.stop();
						activity.sonidoVidaMuerta.play();
						miTextoMarcador.clearEntityModifiers();
						// Hides the gift clouds, which may still be crossing the screen.
						activity.portadaSpriteNubeDerecha.setVisible(false);
						activity.portadaSpriteNubeIzquierda.setVisible(false);
						// Clearing every enemy modifier also stops a running power-up blink; alpha
						// is set back to fully opaque.
						for  (int i=0;i<numEnemigos;i++) {
							spriteEnemigo[i].clearEntityModifiers();
							spriteEnemigo[i].setAlpha(1.0f);
						}
						// A 2 s shrink from scale 1 to 0. Its start drops the main cloud in with
						// the message. Its end takes a life and then either ends the game or
						// resets the round.
						spritePacman.registerEntityModifier(new ScaleModifier(2.0f, 1.0f, 0.0f,new IEntityModifierListener() {
							@Override
							public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
								final MoveYModifier moverModificadorEntrar = new MoveYModifier(0.8f,0-activity.portadaSpriteNubePrincipal.getHeight()-20,activity.portadaSpriteNubeIzquierda.getY());
								activity.portadaSpriteNubePrincipal.registerEntityModifier(moverModificadorEntrar);
							}

							@Override
							public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
								vidas--;
								if (vidas==0) {
									finJuego();
								}
								else {
								inicializarDatos();
								segundos=0;
								minutos=3;
								}	
							}
					}));
						miTextoMuerto.setText(activity.getResources().getString(R.string.fintiempo));
						miTextoMuerto.setVisible(true);
						if (control.equals("0")) activity.mDigitalOnScreenControl.setVisible(false);
						else if (control.equals("1")) {
							controlTelefono.setVisible(false);
							activity.getEngine().disableAccelerationSensor(activity);
						}
						// Stops the clock and all movement until the countdown restarts play.
						pausa=1;
					}
					miTextoMarcador.setText(minutos+" : "+segundos);
				}
			}
		}));
		
		
		// HANDLER PACMAN	
		final float velocidad=0.01f*activity.xNat/activity.pAncho;
		// Player step timer with a period of 0.01*xNat/pAncho seconds. With pAncho equal to xNat
		// it fires every 0.01 s and moves pasos pixels each time; doubling pAncho halves the
		// period.
		this.registerUpdateHandler(new TimerHandler(velocidad, true, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Only a player whose estadoPacman is VIVO moves; pausa is checked again inside
				// moverPersonaje.
				if (spritePacman.estadoPacman.equals("VIVO")) spritePacman.move();
				
			}
		}));
		
		//HANDLER ENEMIGO
		for (int i=0;i<numEnemigos;i++){
			 // Each enemy, and below each whirlpool, carries its own timer handler. Registered on
			 // this scene, they run only while this scene is being updated.
			 this.registerUpdateHandler(spriteEnemigo[i].tiempoEnemigo);
		     }
		
		//HANDLER REMOLINO
		for (int i=0;i<numRemolinos;i++){
			 this.registerUpdateHandler(spriteRemolino[i].tiempoRemolino);
		     }
		
		if (control.equals("2")) {
			// Scheme 2: an invisible area covering the maze. It is registered as a touch area but
			// never attached, so it is never drawn.
			rectangulo=new Rectangle(0,0,activity.xSize*21, activity.CAMERA_HEIGHT, activity.getVertexBufferObjectManager()) {
				// Swipe tracking. A down event stores the start and clears the end; move and up
				// events update the end, so a direction is chosen while the finger is still
				// travelling. The dominant axis decides, and a drag under 5% of the camera size on
				// that axis is ignored. On a 480-pixel-high camera the limit is 24 pixels:
				// dragging 30 up and 10 sideways gives ARRIBA, while 20 up returns false.
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
						if (pausa==0){
							switch(pSceneTouchEvent.getAction()){
			                    case TouchEvent.ACTION_DOWN:
			                    		pulsaDedoInicioX=pTouchAreaLocalX;
			                    		pulsaDedoInicioY=pTouchAreaLocalY;
			                    		pulsaDedoFinX=0;
			                    		pulsaDedoFinY=0;
			                            break;
			                    case TouchEvent.ACTION_UP:
			                    		pulsaDedoFinX=pTouchAreaLocalX;
			                    		pulsaDedoFinY=pTouchAreaLocalY;
			                            break;
			                    case TouchEvent.ACTION_MOVE:
			                    		pulsaDedoFinX=pTouchAreaLocalX;
			                    		pulsaDedoFinY=pTouchAreaLocalY;
			                            break;
			                    default:
			                           break;
			            }
			            // A finger ending exactly at local X 0 is treated as no movement yet.
			            if((movemospacman==false)&(pausa==0)&(pulsaDedoFinX!=0)){
			            	float pulsaDistanciaX=0;
			            	float pulsaDistanciaY=0;
			            	if (pulsaDedoInicioX<pulsaDedoFinX) pulsaDistanciaX=pulsaDedoFinX-pulsaDedoInicioX;
			            	else pulsaDistanciaX=pulsaDedoInicioX-pulsaDedoFinX;
			            	if (pulsaDedoInicioY<pulsaDedoFinY) pulsaDistanciaY=pulsaDedoFinY-pulsaDedoInicioY;
			            	else pulsaDistanciaY=pulsaDedoInicioY-pulsaDedoFinY;
			            	if (pulsaDistanciaY>pulsaDistanciaX) {
			            		if (((pulsaDedoInicioY-pulsaDedoFinY)>-(activity.CAMERA_HEIGHT*0.05f))&((pulsaDedoInicioY-pulsaDedoFinY)<(activity.CAMERA_HEIGHT*0.05f))) return false;
			            		if (pulsaDedoInicioY>pulsaDedoFinY) pulsado="ARRIBA";
			            		else pulsado="ABAJO";
			            	}
			            	else {
			            		if (((pulsaDedoInicioX-pulsaDedoFinX)>-(activity.CAMERA_WIDTH*0.05f))&((pulsaDedoInicioX-pulsaDedoFinX)<(activity.CAMERA_WIDTH*0.05f))) return false;
			            		if (pulsaDedoInicioX>pulsaDedoFinX) pulsado="IZQUIERDA";
			            		else pulsado="DERECHA";
			            	}
			            	// Arrow angles follow screen rotation with Y pointing down: 0 is
			            	// right, 90 down, 180 left and 270 up.
			            	if (pulsado.equals("IZQUIERDA")) {
			    				controlFlecha.setVisible(true);
			    				controlFlecha.setRotation(180);
			    			}else if (pulsado.equals("DERECHA")){
			    				controlFlecha.setRotation(0);
			    				controlFlecha.setVisible(true);
			    			}else if (pulsado.equals("ABAJO")){
			    				controlFlecha.setVisible(true);
			    				controlFlecha.setRotation(90);
			    			}else if (pulsado.equals("ARRIBA")){
			    				controlFlecha.setVisible(true);
			    				controlFlecha.setRotation(270);
			    			}
			            }
						}
					// Consumes every touch on the area, whether paused or not.
					return true;
				}
			};
			this.registerTouchArea(rectangulo);	
		}
		// Pause overlay: full-screen black at 80% opacity, hidden until the pause button shows it.
		rectanguloPausa=new Rectangle(0,0,activity.CAMERA_WIDTH,activity.CAMERA_HEIGHT,activity.getVertexBufferObjectManager());
		rectanguloPausa.setColor(Color.BLACK);
		rectanguloPausa.setUserData("rectanguloPausa");
		rectanguloPausa.setAlpha(0.8f);
		rectanguloPausa.setVisible(false);
		this.attachChild(rectanguloPausa);
		
		miTextoPlay = new Text(0,0,activity.mFuenteAzul,activity.getResources().getString(R.string.play),
				activity.getVertexBufferObjectManager());
		miTextoPlay.setX((activity.CAMERA_WIDTH/2)-(miTextoPlay.getWidth()/2));
		miTextoPlay.setY(activity.CAMERA_HEIGHT/2f);
		miTextoPlay.setUserData("txtPlay");
		
		// Play button. It stays registered as a touch area for the whole level, so the visibility
		// check keeps it inert outside a pause. It restarts play and re-registers the swipe area
		// that the pause removed.
		spriteCartelPlay=new Sprite(miTextoPlay.getX(), miTextoPlay.getY(), activity.texturaCartel,activity.getVertexBufferObjectManager())
		{
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY){
				Log.i("pulsamos","pulsamos JUGAR");
				if (spriteCartelPlay.isVisible()){
					pausa=0;
					if (control.equals("2")) EscenaPrincipal.this.registerTouchArea(rectangulo);
					rectanguloPausa.setVisible(false);
					spriteCartelPlay.setVisible(false);
					spriteCartelExit.setVisible(false);
					if (control.equals("0")) activity.mDigitalOnScreenControl.setVisible(true);
					if (control.equals("1")) controlTelefono.setVisible(true);
					// The pause turned the accelerometer off; tilting steers again from here.
					if (control.equals("1")) activity.getEngine().enableAccelerationSensor(activity, EscenaPrincipal.this);
				}
				return true;
			}
		};
		spriteCartelPlay.setUserData("portadaCartelPlay");
		spriteCartelPlay.setWidth(miTextoPlay.getWidth()*2);
		spriteCartelPlay.setHeight(miTextoPlay.getHeight()*1.2f);
		miTextoPlay.setX((spriteCartelPlay.getWidth()/2)-(miTextoPlay.getWidth()/2));
		miTextoPlay.setY((spriteCartelPlay.getHeight()/2)-(miTextoPlay.getHeight()/2));
		// Play is centred at a quarter of the camera width, and Exit's left edge sits half a card
		// past the centre. On an 800-wide camera with both cards 200 wide, Play spans 100 to 300
		// and Exit 500 to 700.
		spriteCartelPlay.setX((activity.CAMERA_WIDTH/2/2)-(spriteCartelPlay.getWidth()/2));
		spriteCartelPlay.setY((activity.CAMERA_HEIGHT/2)-(spriteCartelPlay.getHeight()/2));
		spriteCartelPlay.setFlippedHorizontal(true);
		spriteCartelPlay.attachChild(miTextoPlay);
		spriteCartelPlay.setVisible(false);
		spriteCartelPlay.setZIndex(100);
		registerTouchArea(spriteCartelPlay);
		this.attachChild(spriteCartelPlay);
			
		miTextoExit = new Text(0,0,activity.mFuenteAzul,activity.getResources().getString(R.string.exit),
				activity.getVertexBufferObjectManager());
		miTextoExit.setX((activity.CAMERA_WIDTH-(activity.CAMERA_WIDTH/8))-(miTextoExit.getWidth()/2));
		miTextoExit.setY(activity.CAMERA_HEIGHT/2f);
		miTextoExit.setUserData("txtExit");
		
		spriteCartelExit =new Sprite(miTextoExit.getX(), miTextoExit.getY(), activity.texturaCartel,activity.getVertexBufferObjectManager())
		{
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY){
				Log.i("pulsamos","spirteCartelExit");
				// Uses the same visibility gate as Play; a touch replaces this scene with a new
				// MapaMenu.
				if (spriteCartelExit.isVisible()){
					activity.setCurrentScene(new MapaMenu());
				}
				return true;
			}
		};
		spriteCartelExit.setUserData("portadaCartelSalir");
		spriteCartelExit.setZIndex(200);
		spriteCartelExit.setWidth(miTextoExit.getWidth()*2);
		spriteCartelExit.setHeight(miTextoExit.getHeight()*1.2f);
		this.registerTouchArea(spriteCartelExit);
		miTextoExit.setX((spriteCartelExit.getWidth()/2)-(miTextoExit.getWidth()/2));
		miTextoExit.setY((spriteCartelExit.getHeight()/2)-(miTextoExit.getHeight()/2));
		spriteCartelExit.setX((activity.CAMERA_WIDTH/2)+(spriteCartelExit.getWidth()/2));
		spriteCartelExit.setY((activity.CAMERA_HEIGHT/2)-(spriteCartelExit.getHeight()/2));
		spriteCartelExit.attachChild(miTextoExit);
		spriteCartelExit.setVisible(false);
		this.attachChild(spriteCartelExit);	
		// Level start sound; inicializarDatos plays it again for each new round.
		activity.sonidoInicioNivel.play();
	}//Final de EscenaPrincipal

		/**
		 * Runs when the last pellet is eaten. It unlocks the next level, awards stars for the time
		 * left, and saves the best stars for the level just played. It then covers the screen with
		 * the main cloud carrying Continue, Exit and Repeat. Play stays paused; only those buttons
		 * lead on.
		 */
		private void siguienteNivel() {
			// Saved first because the stars belong to the level that was played, the one
			// pintarMapa built from NIVEL_PULSADO.
			int nivelPasado=activity.NIVEL_PULSADO;
			// NIVEL_ACTUAL goes up by one and stops at 19, the last level pintarMapa handles.
			if (activity.NIVEL_ACTUAL < 19)
			{
				Log.i("comprado nivel"," "+activity.NIVEL_ACTUAL );
				activity.NIVEL_ACTUAL++ ;
			}

			// The unlocked level is written to the nivel preference only when it passes
			// nivelMaximo, which is parsed from its string form on each call.
			if (activity.NIVEL_ACTUAL > Integer.valueOf(activity.nivelMaximo))
			{
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
				final SharedPreferences.Editor editor = settings.edit();
				editor.putString("nivel",String.valueOf(activity.NIVEL_ACTUAL));
				Log.i("NIVEL ACTUAL"," "+activity.NIVEL_ACTUAL);
				editor.commit();
			}
			pausa=1;
			
			// A 0.5 s drop from above to y 0. Its listener raises pulsarBotones during the drop,
			// so the buttons attached to the cloud ignore touches until it comes to rest.
			final MoveYModifier moverModificadorEntrar = new MoveYModifier(0.5f,0-activity.portadaSpriteNubePrincipal.getHeight(),0);
			IEntityModifierListener listenerEntrarSiguienteNivel = new IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> modificador, IEntity entidad) {
					pulsarBotones=1;
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> modificador, IEntity entidad) {
					pulsarBotones=0;
				}
			};
			moverModificadorEntrar.addModifierListener(listenerEntrarSiguienteNivel);
			
			activity.portadaSpriteNubePrincipal.setVisible(true);
			// Stretched to cover the whole camera for the results screen.
			activity.portadaSpriteNubePrincipal.setWidth(activity.CAMERA_WIDTH);
			activity.portadaSpriteNubePrincipal.setHeight(activity.CAMERA_HEIGHT);
			activity.portadaSpriteNubePrincipal.setX(0);
			activity.portadaSpriteNubePrincipal.setY(0);
			activity.portadaSpriteNubePrincipal.setHeight(activity.CAMERA_HEIGHT);
			activity.portadaSpriteNubePrincipal.registerEntityModifier(moverModificadorEntrar);
			// Hides the active control. The pad also loses its touch areas and the swipe area is
			// unregistered, so no input reaches the frozen maze.
			if (control.equals("0")){
				activity.mDigitalOnScreenControl.setVisible(false);
				activity.mDigitalOnScreenControl.clearTouchAreas();
			}
			else if (control.equals("1")){
				controlTelefono.setVisible(false);
				controlFlecha.setVisible(false);
			}
			else if (control.equals("2")){
				controlDedo.setVisible(false);
				controlFlecha.setVisible(false);
				unregisterTouchArea(rectangulo);
			}
			miTextoGanador = new Text(0,activity.portadaSpriteNubePrincipal.getHeight()/2.8f,
					activity.mFuenteAzul,activity.getResources().getString(R.string.enhorabuena),activity.getVertexBufferObjectManager());
			miTextoGanador.setX((activity.portadaSpriteNubePrincipal.getWidth()/2)-(miTextoGanador.getWidth()/2));
			miTextoGanador.setUserData("textoGanador");
			miTextoGanador.setZIndex(10);
			activity.portadaSpriteNubePrincipal.attachChild(miTextoGanador);
			Log.i("minutos:"," "+minutos);
			Log.i("segundos:"," "+segundos);
			// Stars come from the time left. 2:xx, or 1:31 and up, gives 3; 1:00 to 1:30 gives 2;
			// 0:31 to 0:59 gives 1; 0:30 or less gives 0. Finishing with 1:45 left scores 3, and
			// with 0:40 left scores 1. With minutos still at 3, no branch matches and the field
			// keeps its earlier value.
			if (minutos==2) {
				estrellasConseguidas=3;
			}
			if (minutos==1){
				if (segundos>30) {
					estrellasConseguidas=3;
				}
				else {
					estrellasConseguidas=2;
				}
			}
			if (minutos==0){
				if (segundos>30) {
					estrellasConseguidas=1;
				}
				else {
					estrellasConseguidas=0;
				}
			}
			Log.i("conseguidas"," "+estrellasConseguidas);
			// Three stars in a row, centred on the cloud. The first starts one and a half star
			// widths left of centre, and each next one starts at the previous X plus one width. A
			// star is greyed and half transparent when the score is below its position: 0 stars
			// greys all three, and 2 greys only the third.
			spriteEstrella = new Sprite(0, 0, activity.texturaEstrella,activity.getVertexBufferObjectManager()); 
			spriteEstrella.setWidth(spriteEstrella.getWidth()*1.5f);
			spriteEstrella.setHeight(spriteEstrella.getHeight()*1.5f);
			activity.portadaSpriteNubePrincipal.attachChild(spriteEstrella);
			spriteEstrella.setX((activity.portadaSpriteNubePrincipal.getWidth()/2)-((spriteEstrella.getWidth()*3)/2));
			spriteEstrella.setY(miTextoGanador.getY()+miTextoGanador.getHeight()*1.3f);
			if (estrellasConseguidas==0){
				spriteEstrella.setGreen(0.2f);
				spriteEstrella.setRed(0.2f);
				spriteEstrella.setBlue(0.2f);
				spriteEstrella.setAlpha(0.5f);
			}
			spriteEstrella = new Sprite(spriteEstrella.getX(), 0, activity.texturaEstrella,activity.getVertexBufferObjectManager()); 
			spriteEstrella.setWidth(spriteEstrella.getWidth()*1.5f);
			spriteEstrella.setHeight(spriteEstrella.getHeight()*1.5f);
			spriteEstrella.setX(spriteEstrella.getX()+spriteEstrella.getWidth());
			spriteEstrella.setY(miTextoGanador.getY()+miTextoGanador.getHeight()*1.3f);
			activity.portadaSpriteNubePrincipal.attachChild(spriteEstrella);
			if (estrellasConseguidas<=1){
				spriteEstrella.setGreen(0.2f);
				spriteEstrella.setRed(0.2f);
				spriteEstrella.setBlue(0.2f);
				spriteEstrella.setAlpha(0.5f);
			}
			spriteEstrella = new Sprite(spriteEstrella.getX(), 0, activity.texturaEstrella,activity.getVertexBufferObjectManager());
			spriteEstrella.setWidth(spriteEstrella.getWidth()*1.5f);
			spriteEstrella.setHeight(spriteEstrella.getHeight()*1.5f);
			spriteEstrella.setX(spriteEstrella.getX()+spriteEstrella.getWidth());
			spriteEstrella.setY(miTextoGanador.getY()+miTextoGanador.getHeight()*1.3f);
			activity.portadaSpriteNubePrincipal.attachChild(spriteEstrella);
			if (estrellasConseguidas<=2){
				spriteEstrella.setGreen(0.2f);
				spriteEstrella.setRed(0.2f);
				spriteEstrella.setBlue(0.2f);
				spriteEstrella.setAlpha(0.5f);
			}
			Log.i("nivelpasado:"," "+nivelPasado);
			Log.i("numEstrellas[]",activity.numEstrellas[nivelPasado]+" i:"+nivelPasado);
			// Only an improvement is saved, under estrellas plus the level index, and the
			// in-memory numEstrellas copy is updated to match.
			if (activity.numEstrellas[nivelPasado]<estrellasConseguidas){
				Log.i("grabamos", "nivelpasado"+nivelPasado);
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
				final SharedPreferences.Editor editor = settings.edit();
				editor.putString("estrellas"+nivelPasado,String.valueOf(estrellasConseguidas));
				activity.numEstrellas[nivelPasado]=estrellasConseguidas;
				editor.commit();
			}
			
			miTextoContinuar = new Text(0,0,activity.mFuenteAzul,activity.getResources().getString(R.string.siguiente),
					activity.getVertexBufferObjectManager());
			miTextoContinuar.setUserData("txtContinuar");
		
			// Continue is blocked during the drop. Otherwise it moves NIVEL_PULSADO on by one, up
			// to 19, and builds a fresh scene whose pintarMapa reads that value; at 19 it replays
			// level 19.
			spriteCartelContinuar=new Sprite(miTextoContinuar.getX(), miTextoContinuar.getY(), activity.texturaCartel,activity.getVertexBufferObjectManager())
			{
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY){
					if (pulsarBotones==1) return false;
					else {
						if (activity.NIVEL_PULSADO < 19)
						{
							Log.i("Siguiente Nivel"," "+activity.NIVEL_PULSADO );
							activity.NIVEL_PULSADO++;
						}
						activity.sonidoEnhorabuena.stop();
						activity.setCurrentScene(new EscenaPrincipal());
						return true;
					}
				}
			};
			spriteCartelContinuar.setUserData("portadaCartelContinuar");
			spriteCartelContinuar.setZIndex(200);
			spriteCartelContinuar.setWidth(miTextoContinuar.getWidth()*1.2f);
			spriteCartelContinuar.setHeight(miTextoContinuar.getHeight()*1.2f);
			this.registerTouchArea(spriteCartelContinuar);
			miTextoContinuar.setX((spriteCartelContinuar.getWidth()/2)-(miTextoContinuar.getWidth()/2));
			miTextoContinuar.setY((spriteCartelContinuar.getHeight()/2)-(miTextoContinuar.getHeight()/2));
			// The three buttons share one row at two thirds of the cloud height. Their centres sit
			// at one sixth (Exit), one half (Continue) and 2.5/3 (Repeat) of the width, so on an
			// 800-wide cloud they are around 133, 400 and 667.
			spriteCartelContinuar.setX((activity.portadaSpriteNubePrincipal.getWidth()/2)-(spriteCartelContinuar.getWidth()/2));
			spriteCartelContinuar.setY((activity.portadaSpriteNubePrincipal.getHeight()/1.5f));
			spriteCartelContinuar.attachChild(miTextoContinuar);
			activity.portadaSpriteNubePrincipal.attachChild(spriteCartelContinuar);
			
			
			miTextoExit = new Text(0,0,activity.mFuenteAzul,activity.getResources().getString(R.string.exit),
					activity.getVertexBufferObjectManager());
			miTextoExit.setUserData("txtExit");
			// Exit on the results screen replaces the scene with MapaMenu, and is blocked while
			// the cloud is still sliding.
			spriteCartelExit =new Sprite(miTextoExit.getX(), miTextoExit.getY(), activity.texturaCartel,activity.getVertexBufferObjectManager())
			{
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY){
					Log.i("texto","miTextoSalir");
					if (pulsarBotones==1) return false;
					else {
						activity.sonidoEnhorabuena.stop();
						activity.setCurrentScene(new MapaMenu());
						return true;
					}
				}
			};
			spriteCartelExit.setUserData("portadaCartelSalir");
			spriteCartelExit.setZIndex(200);
			spriteCartelExit.setWidth(miTextoExit.getWidth()*2);
			spriteCartelExit.setHeight(miTextoExit.getHeight()*1.2f);
			this.registerTouchArea(spriteCartelExit);
			miTextoExit.setX((spriteCartelExit.getWidth()/2)-(miTextoExit.getWidth()/2));
			miTextoExit.setY((spriteCartelExit.getHeight()/2)-(miTextoExit.getHeight()/2));
			spriteCartelExit.setX((activity.portadaSpriteNubePrincipal.getWidth()/6)-(spriteCartelExit.getWidth()/2));
			spriteCartelExit.setY((activity.portadaSpriteNubePrincipal.getHeight()/1.5f));
			spriteCartelExit.attachChild(miTextoExit);
			activity.portadaSpriteNubePrincipal.attachChild(spriteCartelExit);
			//Boton repetir
			miTextoRepetir = new Text(0,0,activity.mFuenteAzul,activity.getResources().getString(R.string.repetir),
					activity.getVertexBufferObjectManager());
			miTextoRepetir.setUserData("txtRepetir");
			// Repeat builds a new scene with NIVEL_PULSADO unchanged, replaying the same level.
			// The win sound stops before the pulsarBotones check, so even a touch ignored during
			// the drop silences it.
			spriteCartelRepetir =new Sprite(miTextoExit.getX(), miTextoExit.getY(), activity.texturaCartel,activity.getVertexBufferObjectManager())
			{
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY){
					Log.i("click","repetir");
					activity.sonidoEnhorabuena.stop();
					if (pulsarBotones==1) return false;
					else {
						activity.setCurrentScene(new EscenaPrincipal());
						return true;
					}
				}
			};
			spriteCartelRepetir.setUserData("portadaCartelRepetir");
			spriteCartelRepetir.setZIndex(200);
			spriteCartelRepetir.setWidth(miTextoRepetir.getWidth()*1.2f);
			spriteCartelRepetir.setHeight(miTextoRepetir.getHeight()*1.2f);
			this.registerTouchArea(spriteCartelRepetir);
			miTextoRepetir.setX((spriteCartelRepetir.getWidth()/2)-(miTextoRepetir.getWidth()/2));
			miTextoRepetir.setY((spriteCartelRepetir.getHeight()/2)-(miTextoRepetir.getHeight()/2));
			spriteCartelRepetir.setX((activity.portadaSpriteNubePrincipal.getWidth()/3*2.5f)-(spriteCartelRepetir.getWidth()/2));
			spriteCartelRepetir.setY((activity.portadaSpriteNubePrincipal.getHeight()/1.5f));
			spriteCartelRepetir.attachChild(miTextoRepetir);
			activity.portadaSpriteNubePrincipal.attachChild(spriteCartelRepetir);
		}

	

	// Metodo que finaliza el juego.
	private void finJuego() {
		// Runs after the last life is gone. pausa is already 1 from the death path and the main
		// cloud has already dropped in. It swaps the message for the game-over text and adds one
		// Exit button that replaces the scene with MapaMenu.
		activity.sonidoFinJuego.play();
		// Unregisters the swipe area so swipes over the frozen maze go nowhere.
		if (control.equals("2")) unregisterTouchArea(rectangulo);
		miTextoMuerto.setVisible(true);
		miTextoMuerto.setText(activity.getResources().getString(R.string.terminado));
		miTextoExit = new Text(0,0,activity.mFuenteAzul,activity.getResources().getString(R.string.exit),
				activity.getVertexBufferObjectManager());
		miTextoExit.setUserData("txtExit");
		spriteCartelExit =new Sprite(miTextoExit.getX(), miTextoExit.getY(), activity.texturaCartel,activity.getVertexBufferObjectManager())
		{
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY){
				Log.i("texto","miTextoSalir");
				activity.setCurrentScene(new MapaMenu());
				return true;
			}
		};
		spriteCartelExit.setUserData("portadaCartelSalir");
		spriteCartelExit.setZIndex(200);
		spriteCartelExit.setWidth(miTextoExit.getWidth()*2);
		spriteCartelExit.setHeight(miTextoExit.getHeight()*1.2f);
		this.registerTouchArea(spriteCartelExit);
		miTextoExit.setX((spriteCartelExit.getWidth()/2)-(miTextoExit.getWidth()/2));
		miTextoExit.setY((spriteCartelExit.getHeight()/2)-(miTextoExit.getHeight()/2));
		spriteCartelExit.setX((activity.portadaSpriteNubePrincipal.getWidth()/2)-(spriteCartelExit.getWidth()/2));
		spriteCartelExit.setY((activity.portadaSpriteNubePrincipal.getHeight()/1.2f));
		spriteCartelExit.attachChild(miTextoExit);
		activity.portadaSpriteNubePrincipal.attachChild(spriteCartelExit);
		// Hides vidas_0, the last life icon. inicializarDatos never hides it because it is not
		// called on the final loss.
		for (int i=0;i<this.getChildCount();i++){
			IEntity entity = this.getChildByIndex(i);
			if ((entity instanceof Sprite) & (entity.getUserData().equals("vidas_0"))){
				Log.i("vidas", "entcontrtrada");
				 this.getChildByIndex(i).setVisible(false);
			}
		}
	}

	//Metodo para mover al personaje principal.
	private boolean moverPersonaje(final ObjetoPacman pacman,final String direccion) {
		// Tries one step of pasos pixels in direccion and moves the player only if the moved box
		// touches no wall, returning whether it moved. A string other than the four directions
		// just re-tests the current spot. Every step is refused while a web holds the player or
		// play is paused.
		if (chocamosTelarana==1) return false;//si me choco, no me muevo
		if (pausa==1) return false;
		int ladox=activity.xSize-1;
		int ladoy=activity.ySize-1;
		int elementos=this.getChildCount();
		int x = (int) pacman.getX();
		int y = (int) pacman.getY();
		if (direccion.equals("ARRIBA")){
			y-=pasos;
		}
		if (direccion.equals("ABAJO")){
			y+=pasos;
		}
		if (direccion.equals("IZQUIERDA")){
			x-=pasos;
		}
		if (direccion.equals("DERECHA")){
			x+=pasos;
		}
		boolean chocamos=false;
		if (segundo!=1){
			for (int i=0; i<elementos;i++){
				IEntity entity = this.getChildByIndex(i);
				if ((entity instanceof Sprite) & (entity.getUserData().equals("pared"))){
					// Corner test against each wall. The player's box spans x to x+ladox and y to
					// y+ladoy, and it hits when any of its four corners falls inside the wall's
					// box of the same size. With xSize 40, ladox is 39: standing at x 40 beside a
					// wall at x 0 is clear, but stepping left to x 39 puts a corner on 39 and is
					// refused.
					if ((((x+ladox)>=entity.getX())&((x+ladox)<=entity.getX()+ladox))&(y>=entity.getY()&(y<=entity.getY()+ladoy))
						|((x+ladox)>=entity.getX()&(x+ladox)<=(entity.getX()+ladox))&(((y+ladoy)>=entity.getY())&(y+ladoy)<=(entity.getY()+ladoy))
							|((x)>=entity.getX()&x<=(entity.getX()+ladox))&(((y+ladoy)>=entity.getY())&(y+ladoy)<=(entity.getY()+ladoy))
							|(x>=entity.getX())&((x<=entity.getX()+ladox))&(y>=entity.getY())&(y<=(entity.getY()+ladoy)))
					{
						chocamos=true;
					break;
					}
					
				}
			}
			if (chocamos==true) return (false);
			else {
				pacman.setX(x);
				pacman.setY(y);
			}
			return (true);
		}
		return (false);
		
	}

	/**
	 * Checks the player's centred half-size hitbox against every child in one pass: pellets,
	 * enemies, whirlpools, the gift, webs and the power-up. It returns right after an enemy hit or
	 * capture; other matches can act within the same pass.
	 */
	private void chocamosConAlgo(final Rectangle pacman) {
		int elementos=this.getChildCount();
		for (int i=0;i<elementos;i++){
			IEntity entity = this.getChildByIndex(i);
			//Bolas
			if ((entity instanceof Sprite) & (entity.getUserData().equals("bola")))
				if (pacman.collidesWith((Sprite)entity)&(entity.isVisible())){
					entity.setVisible(false);
					numBolas--;
					activity.sonidoPasos.play();
					if (numBolas==0) {
						activity.sonidoEnhorabuena.play();
						siguienteNivel();
					}
				}
			if (entity instanceof AnimatedSprite) {
				//Enemigo
				if (entity.getUserData().equals("enemigo")){
					// A hit outside the power-up costs a life. pausa is set first, so no second
					// hit can start while the 2 s shrink runs. The end of the shrink decides
					// between finJuego and inicializarDatos.
					if ((pacman.collidesWith((AnimatedSprite) entity))&(entity.isVisible())&(invisible==0)&(pausa==0)){
						pausa=1;
						Log.i("[[XXX]]","[[[[CHOCAMOS ENEMIGO]]]");
						activity.sonidoVidaMuerta.play();
						activity.portadaSpriteNubeDerecha.setVisible(false);
						activity.portadaSpriteNubeIzquierda.setVisible(false);
						for  (int i2=0;i2<numEnemigos;i2++) {
							spriteEnemigo[i2].clearEntityModifiers();
							spriteEnemigo[i2].setAlpha(1.0f);
						}
						spritePacman.registerEntityModifier(new ScaleModifier(2.0f, 1.0f, 0.0f,new IEntityModifierListener() {
							@Override
							public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
								final MoveYModifier moverModificadorEntrar = new MoveYModifier(0.8f,0-activity.portadaSpriteNubePrincipal.getHeight()-20,activity.portadaSpriteNubeIzquierda.getY());
								activity.portadaSpriteNubePrincipal.registerEntityModifier(moverModificadorEntrar);
							}

							@Override
							public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
								vidas--;
								if (vidas==0) {
									finJuego();
								}
								else {
									inicializarDatos();
								}	
							}
					}));
						miTextoMuerto.setText(activity.getResources().getString(R.string.comido));
						miTextoMuerto.setVisible(true);
						if (control.equals("0")) activity.mDigitalOnScreenControl.setVisible(false);
						else if (control.equals("1")) {
							controlTelefono.setVisible(false);
							activity.getEngine().disableAccelerationSensor(activity);
						}
						pausa=1;
						return;
					}
					// During the power-up, a touched enemy jumps to the cage and gets comido set
					// to 1. moverEnemigo then snaps it to the cage on every tick until
					// sacarInvisible clears the mark.
					if ((pacman.collidesWith((ObjetoEnemigo) entity))&(entity.isVisible())&(invisible==1)&(pausa==0)){
						entity.setX(jaulaSprite.getX());
						entity.setY(jaulaSprite.getY());
						ObjetoEnemigo objeto=(ObjetoEnemigo) entity;
						objeto.comido=1;
						return;
					}
					//Fin enemigo
				}
				else if ((entity.getUserData().equals("remolino_0"))||(entity.getUserData().equals("remolino_1"))){
				//Remolino
						if (pacman.collidesWith((Rectangle) entity.getChildByIndex(0))&(pausaRemolino==0)&(invisibleRemolino==0)){
							// Whirlpool pickup, tested against the whirlpool's first child as its
							// hitbox. The destination is the other whirlpool, and pulsado is
							// cleared so the player arrives standing still. The player snaps onto
							// the origin, shrinks while spinning for 1 s, moves to the destination
							// and grows while spinning back for 1 s. sacarInvisibleRemolino then
							// keeps both whirlpools inactive for their blink.
							chocamosTelarana=0;
							pulsadoRemolino=pulsado;
							pausaRemolino=1;
							Log.i("[[XXX]]","[[[[COJEMOS REMOLINO]]]");
							if (entity.getUserData().equals("remolino_0")){
								remolinoOrigen="remolino_0";
								remolinoDestino=spriteRemolino[1];
							}
							if (entity.getUserData().equals("remolino_1")){
								remolinoOrigen="remolino_1";
								remolinoDestino=spriteRemolino[0];
							}
							remolinoOrigen="remolino_0";
							pacman.setX(entity.getX());
							pacman.setY(entity.getY());
							pulsado="CENTRO";
							// Rotates about the sprite centre so the spin stays in place.
							spritePacman.setRotationCenter(spritePacman.getWidth()/2,spritePacman.getHeight()/2);
							spritePacman.registerEntityModifier(new ScaleModifier(1.0f, 1.0f, 0.0f,new IEntityModifierListener() {
								@Override
								public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
									RotationModifier rotacionPacman = new RotationModifier(1.0f,0,360);
									spritePacman.registerEntityModifier(rotacionPacman);
								}

								@Override
								public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
									Log.i("remolin", "finremolino:"+vidas);
									spritePacman.setX((remolinoDestino.getX()));
									spritePacman.setY((remolinoDestino.getY()));
									spritePacman.registerEntityModifier(new ScaleModifier(1.0f, 0.0f, 1.0f,new IEntityModifierListener() {
										@Override
										public void onModifierStarted(final IModifier<IEntity> pModifier,final IEntity pItem) {
											RotationModifier rotacionPacman = new RotationModifier(1.0f,360,0);
											spritePacman.registerEntityModifier(rotacionPacman);
										}

										@Override
										public void onModifierFinished(final IModifier<IEntity> pModifier,final IEntity pItem) {
											sacarInvisibleRemolino();	
										}
								}));
								}
						}));
						}
				}
				else if (entity.getUserData().equals("nuberegalo")){
					// Taking the gift hides and disposes it and starts the cloud sweep in
					// sacarRegalo.
					if (pacman.collidesWith((AnimatedSprite) entity)&(entity.isVisible())) {
						Log.i("[[XXX]]","[[[[COJEMOS EL REGALO]]]");
						entity.setVisible(false);
						entity.dispose();
						sacarRegalo();
					}
				}
				else if (entity.getUserData().equals("telarana")){
					// Webs pulse between scale 1 and 0.3. Contact at exactly full scale holds the
					// player, and contact while the web is scaled down lets go. Because move()
					// checks collisions even after a refused step, a held player is freed as soon
					// as the web starts shrinking.
					if (pacman.collidesWith((Rectangle) entity.getChildByIndex(0))&(entity.getScaleX()==1.0f)) {
						Log.i("[[XXX]]","[[[[COJEMOS TELARANA]]]"+entity.getScaleX());
						chocamosTelarana=1;
					}
					else if (pacman.collidesWith((Rectangle) entity.getChildByIndex(0))&(entity.getScaleX()!=1.0f)) {
						chocamosTelarana=0;
					}
				}
				else if (entity.getUserData().equals("invisible")){
					// Power-up: the hidden cage appears on the power-up's cell with its timer
					// handler restarted, and the item is disposed. The enemies then enter the
					// 80-loop blink, during which they can be captured.
					if (pacman.collidesWith((AnimatedSprite) entity)&(entity.isVisible())) {
						Log.i("[[XXX]]","[[[[COJEMOS EL INVISIBLE]]]");
						jaulaSprite.setVisible(true);
						jaulaSprite.setX(entity.getX());
						jaulaSprite.setY(entity.getY());
						jaulaSprite.clearUpdateHandlers();
						jaulaSprite.registerUpdateHandler(jaulaSprite.tiempoJaula);
						entity.setVisible(false);
						entity.dispose();
						invisible=1;
						sacarInvisible();
					}
				}
			}
		}
	}
	
	/**
	 * Blinks every whirlpool 20 times at 0.5 s per loop. When loop number 19, the last, finishes,
	 * alpha is restored and both whirlpool flags return to 0, allowing movement and pickups again.
	 */
	private void sacarInvisibleRemolino() {
		invisibleRemolino=1;
		Log.i("invisible","remolino");
		LoopEntityModifier invisibleModificador=new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.25f),
				new FadeInModifier(0.25f)),20,new LoopEntityModifier.ILoopEntityModifierListener() {
			
			@Override
			public void onLoopStarted(LoopModifier<IEntity> pLoopModifier, int pLoop,  int pLoopCount) {
				
			}
				
			@Override
			public void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop,int pLoopCount) {
				if (pLoop==19) {
					for  (int i=0;i<numRemolinos;i++) {
						spriteRemolino[i].setAlpha(1.0f);	
					}	
					invisibleRemolino=0;
					pausaRemolino=0;
				}
			}
		});
		for  (int i=0;i<numRemolinos;i++) {
			spriteRemolino[i].registerEntityModifier(invisibleModificador);
		}
	}
	
	/**
	 * Same pattern for the power-up: 80 loops of 0.5 s on every enemy. At the end the enemies
	 * regain full alpha and leave the cage as comido returns to 0. invisible drops back to 0 so
	 * contact kills again, and the cage is hidden with its handler removed.
	 */
	private void sacarInvisible() {
		Log.i("invisible","invisible");
		LoopEntityModifier invisibleModificador=new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.25f),
				new FadeInModifier(0.25f)),80,new LoopEntityModifier.ILoopEntityModifierListener() {
			
			@Override
			public void onLoopStarted(LoopModifier<IEntity> pLoopModifier, int pLoop,  int pLoopCount) {
			}
				
			@Override
			public void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop,int pLoopCount) {
				if (pLoop==79) {
					for  (int i=0;i<numEnemigos;i++) {
						spriteEnemigo[i].setAlpha(1.0f);	
						spriteEnemigo[i].comido=0;
					}	
					invisible=0;
					jaulaSprite.setVisible(false);
					jaulaSprite.clearUpdateHandlers();
				}
			}
		});
		for  (int i=0;i<numEnemigos;i++) {
			spriteEnemigo[i].registerEntityModifier(invisibleModificador);
		}
	}
	
	/**
	 * Gift effect: two clouds sweep across the screen for 10 s in opposite directions. One runs
	 * along the top from the right edge to just past the left; the other runs at mid height from
	 * past the left edge to the right edge. Each is hidden and disposed when its sweep ends. Both
	 * are stored on the activity so the death paths can hide them.
	 */
	private void sacarRegalo(){
		Log.i("nubes","nubes");
		activity.portadaSpriteNubeIzquierda=new Sprite(activity.CAMERA_WIDTH,0,activity.texturaPortadaNubeIzquierda,
				activity.getVertexBufferObjectManager());
		activity.portadaSpriteNubeIzquierda.setUserData("portadaNubeIzquierda");
		// Width is pAncho*515/xNat and height pAncho*282/800; with pAncho and xNat both 800, that
		// is 515 by 282 pixels.
		activity.portadaSpriteNubeIzquierda.setWidth(activity.pAncho*515/activity.xNat);
		activity.portadaSpriteNubeIzquierda.setHeight(activity.pAncho*282/800);
		activity.portadaSpriteNubeIzquierda.setAlpha(1.0f);
		final MoveModifier regaloModificadorIzquierda = new MoveModifier(10, activity.CAMERA_WIDTH, 0-activity.portadaSpriteNubeIzquierda.getWidth(), 0, 0)
		{
			@Override
			protected void onModifierFinished(IEntity pItem) {
	        	pItem.setVisible(false);
	        	pItem.dispose();
	        	super.onModifierFinished(pItem);
		}
	};
	
	activity.portadaSpriteNubeDerecha=new Sprite(0-activity.portadaSpriteNubeIzquierda.getWidth(),activity.CAMERA_HEIGHT/2,activity.texturaPortadaNubeDerecha,
			activity.getVertexBufferObjectManager());
	activity.portadaSpriteNubeDerecha.setWidth(activity.pAncho*515/activity.xNat);
	activity.portadaSpriteNubeDerecha.setHeight(activity.pAncho*282/800);
	activity.portadaSpriteNubeDerecha.setUserData("portadaNubeDerecha");
	activity.portadaSpriteNubeDerecha.setAlpha(1.0f);
	// While play is paused, both clouds are reset on every frame.
	activity.portadaSpriteNubeDerecha.registerUpdateHandler(new IUpdateHandler() {
		
        @Override
        public void reset() {
        }
 
        @Override
        public void onUpdate(final float pSecondsElapsed) {
                if (pausa==1){
                	activity.portadaSpriteNubeDerecha.reset();
                	activity.portadaSpriteNubeIzquierda.reset();
                	
                }
             }
        });
	
    final MoveModifier regaloModificadorDerecha = new MoveModifier(10, 0-activity.portadaSpriteNubeIzquierda.getWidth(),  
    		activity.CAMERA_WIDTH, activity.CAMERA_HEIGHT/2, activity.CAMERA_HEIGHT/2)
    		{
			@Override
			protected void onModifierFinished(IEntity pItem) {
	        	pItem.setVisible(false);
	        	pItem.dispose();
    		}
    	};
		
			activity.portadaSpriteNubeIzquierda.registerEntityModifier(regaloModificadorIzquierda);
			activity.portadaSpriteNubeDerecha.registerEntityModifier(regaloModificadorDerecha);
			attachChild(activity.portadaSpriteNubeIzquierda);
			attachChild(activity.portadaSpriteNubeDerecha);

		}
	
	//Metodo para mover la jaula.
	private boolean moverJaula(final ObjetoJaula jaula,final String direccion) {
		// Same one-step wall test as moverPersonaje, for the cage and only while it is visible. A
		// blocked step clears dirJaula, so iaJaula picks a fresh random direction next time. A
		// successful step keeps the previous direction in dirAnterior, which the random pick uses
		// to avoid reversing.
		if (pausa==1) return false;
		if (jaula.isVisible()==false) return false;
		int ladox=activity.xSize-1;
		int ladoy=activity.ySize-1;
		int elementos=this.getChildCount();
		int x = (int) jaula.getX();
		int y = (int) jaula.getY();
		boolean chocamos=false;
	
		if (segundo!=1){
			if (direccion.equals("ARRIBA")){
				y-=pasos;
			}
			if (direccion.equals("ABAJO")){
				y+=pasos;
			}
			if (direccion.equals("IZQUIERDA")){
				x-=pasos;
			}
			if (direccion.equals("DERECHA")){
				x+=pasos;
			}
			
			for (int i=0; i<elementos;i++){
				IEntity entity = this.getChildByIndex(i);
				if ((entity instanceof Sprite) & (entity.getUserData().equals("pared"))){
					if (((((x+ladox)>=entity.getX())&((x+ladox)<=entity.getX()+ladox))&(y>=entity.getY()&(y<=entity.getY()+ladoy)))
						|(((x+ladox)>=entity.getX())&(x+ladox)<=(entity.getX()+ladox))&(((y+ladoy)>=entity.getY())&(y+ladoy)<=(entity.getY()+ladoy))
							|(((x)>=entity.getX())&(x<=(entity.getX()+ladox)))&(((y+ladoy)>=entity.getY())&(y+ladoy)<=(entity.getY()+ladoy))
							|((x>=entity.getX())&((x<=(entity.getX()+ladox)))&(y>=entity.getY()))&((y<=(entity.getY()+ladoy)))
						
						){
						chocamos=true;
						break;
					}				
				}
			}
			if (chocamos==true) {
				jaula.dirJaula=null;
				return false;
			}
			else {
				//Se guarda la dirección anterior para no volver por la misma ruta.
				jaula.dirAnterior=jaula.dirJaula;
				jaula.dirJaula=direccion;
				jaula.setX(x);
				jaula.setY(y);
			}
			return (true);
		}
		return (false);
	}
	
	//Metodo para mover al enemigo remolino.
		private boolean moverRemolino(final ObjetoRemolino remolino,final String direccion) {
			// Whirlpool version of the same step; it also stops while a teleport blink holds
			// pausaRemolino at 1.
			if (pausa==1) return false;
			if (pausaRemolino==1) return false;
			int ladox=activity.xSize-1;
			int ladoy=activity.ySize-1;
			int elementos=this.getChildCount();
			int x = (int) remolino.getX();
			int y = (int) remolino.getY();
			boolean chocamos=false;
		
			if (segundo!=1){
				if (direccion.equals("ARRIBA")){
					y-=pasos;
				}
				if (direccion.equals("ABAJO")){
					y+=pasos;
				}
				if (direccion.equals("IZQUIERDA")){
					x-=pasos;
				}
				if (direccion.equals("DERECHA")){
					x+=pasos;
				}
				
				for (int i=0; i<elementos;i++){
					IEntity entity = this.getChildByIndex(i);
					if ((entity instanceof Sprite) & (entity.getUserData().equals("pared"))){
						if (((((x+ladox)>=entity.getX())&((x+ladox)<=entity.getX()+ladox))&(y>=entity.getY()&(y<=entity.getY()+ladoy)))
							|(((x+ladox)>=entity.getX())&(x+ladox)<=(entity.getX()+ladox))&(((y+ladoy)>=entity.getY())&(y+ladoy)<=(entity.getY()+ladoy))
								|(((x)>=entity.getX())&(x<=(entity.getX()+ladox)))&(((y+ladoy)>=entity.getY())&(y+ladoy)<=(entity.getY()+ladoy))
								|((x>=entity.getX())&((x<=(entity.getX()+ladox)))&(y>=entity.getY()))&((y<=(entity.getY()+ladoy)))
							
							){
							chocamos=true;
							break;
						}				
					}
				}
				if (chocamos==true) {
					remolino.dirRemolino=null;
					return false;
				}
				else {
					//Se guarda la dirección anterior para no volver por la misma ruta.
					remolino.dirAnterior=remolino.dirRemolino;
					remolino.dirRemolino=direccion;	
					remolino.setX(x);
					remolino.setY(y);
				}
				return (true);
			}
			return (false);
		}
	
	
	//Metodo para mover al enemigo principal.
	private boolean moverEnemigo(final ObjetoEnemigo enemigo,final String direccion) {
		// Enemy version of the step. A captured enemy is first moved onto the cage, so it steps
		// from the cage's cell and is pulled back on the next call, following the cage until the
		// power-up ends.
		if (pausa==1) return false;
			if (enemigo.comido==1) {
				enemigo.setX(jaulaSprite.getX());
				enemigo.setY(jaulaSprite.getY());
			}
			int ladox=activity.xSize-1;
			int ladoy=activity.ySize-1;
			int elementos=this.getChildCount();
			int x = (int) enemigo.getX();
			int y = (int) enemigo.getY();
			boolean chocamos=false;
			if (segundo!=1){
				if (direccion.equals("ARRIBA")){
					y-=pasos;
				}
				if (direccion.equals("ABAJO")){
					y+=pasos;
				}
				if (direccion.equals("IZQUIERDA")){
					x-=pasos;
				}
				if (direccion.equals("DERECHA")){
					x+=pasos;
				}
				
				for (int i=0; i<elementos;i++){
					IEntity entity = this.getChildByIndex(i);
					if ((entity instanceof Sprite) & (entity.getUserData().equals("pared"))){
						if (((((x+ladox)>=entity.getX())&((x+ladox)<=entity.getX()+ladox))&(y>=entity.getY()&(y<=entity.getY()+ladoy)))
							|(((x+ladox)>=entity.getX())&(x+ladox)<=(entity.getX()+ladox))&(((y+ladoy)>=entity.getY())&(y+ladoy)<=(entity.getY()+ladoy))
								|(((x)>=entity.getX())&(x<=(entity.getX()+ladox)))&(((y+ladoy)>=entity.getY())&(y+ladoy)<=(entity.getY()+ladoy))
								|((x>=entity.getX())&((x<=(entity.getX()+ladox)))&(y>=entity.getY()))&((y<=(entity.getY()+ladoy)))
							
							){
							chocamos=true;
							break;
						}				
					}
				}
				if (chocamos==true) {
					enemigo.dirEnemigo=null;
					return false;
				}
				else {
					//Se guarda la dirección anterior para no volver por la misma ruta.
					enemigo.dirAnterior=enemigo.dirEnemigo;
					enemigo.dirEnemigo=direccion;
					enemigo.setX(x);
					enemigo.setY(y);
				}
				return (true);
			}
			return (false);
		}

	/**
	 * Picks the wall and corner textures and the grid for NIVEL_PULSADO; only 0 to 19 are handled.
	 * It then walks the grid row by row, creating one tile-sized entity per cell and counting
	 * pellets, enemies and whirlpools. Finally it adds the hidden cage and sorts children by
	 * z-index.
	 */
	private void pintarMapa() {
		DefinicionesMapas mapaDef=new DefinicionesMapas();
		ITextureRegion Textura = null;
		ITextureRegion TexturaCorner = null;
		Log.i("nivel_pulsado",""+activity.NIVEL_PULSADO);
		switch (activity.NIVEL_PULSADO){
			case 0: Textura = activity.texturaPacman.getTextureRegion(27);
				 TexturaCorner = activity.texturaPacman.getTextureRegion(26);
				 mapa=mapaDef.mapa0;
				 break;
			case 1: Textura = activity.texturaPacman.getTextureRegion(55);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(54);
			 	 mapa=mapaDef.mapa1;
			 	break;
			case 2: Textura = activity.texturaPacman.getTextureRegion(40);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(40);
			 	 mapa=mapaDef.mapa2;
			 	break;
			case 3: Textura = activity.texturaPacman.getTextureRegion(41);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(41);
			 	 mapa=mapaDef.mapa3;
			 	break;
			case 4: Log.i("cesped","cesped");
				Textura = activity.texturaPacman.getTextureRegion(8);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(8);
			 	 mapa=mapaDef.mapa4;
			 	break;
			case 5: Textura = activity.texturaPacman.getTextureRegion(9);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(9);
			 	 mapa=mapaDef.mapa5;
			 	break;
			case 6: Textura = activity.texturaPacman.getTextureRegion(22);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(22);
			 	 mapa=mapaDef.mapa6;
			 	break;
			case 7: Textura = activity.texturaPacman.getTextureRegion(36);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(37);
			 	 mapa=mapaDef.mapa7;
			 	break;
			case 8: Textura = activity.texturaPacman.getTextureRegion(50);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(50);
			 	 mapa=mapaDef.mapa8;
			 	break;
			case 9: Textura = activity.texturaPacman.getTextureRegion(56);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(56);
			 	 mapa=mapaDef.mapa9;
			 	break;
			case 10: Textura = activity.texturaPacman.getTextureRegion(57);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(57);
			 	 mapa=mapaDef.mapa10;
			 	break;
			case 11: Textura = activity.texturaPacman.getTextureRegion(58);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(58);
			 	 mapa=mapaDef.mapa11;
			 	break;
			case 12: Textura = activity.texturaPacman.getTextureRegion(59);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(59);
			 	 mapa=mapaDef.mapa12;
			 	break;
			case 13: Textura = activity.texturaPacman.getTextureRegion(60);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(60);
			 	 mapa=mapaDef.mapa13;
			 	break;
			case 14: Textura = activity.texturaPacman.getTextureRegion(61);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(61);
			 	 mapa=mapaDef.mapa14;
			 	break;
			case 15: Textura = activity.texturaPacman.getTextureRegion(62);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(62);
			 	 mapa=mapaDef.mapa15;
			 	break;
			case 16: Textura = activity.texturaPacman.getTextureRegion(63);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(63);
			 	 mapa=mapaDef.mapa16;
			 	break;
			case 17: Textura = activity.texturaPacman.getTextureRegion(64);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(64);
			 	 mapa=mapaDef.mapa17;
			 	break;
			case 18: Textura = activity.texturaPacman.getTextureRegion(66);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(66);
			 	 mapa=mapaDef.mapa18;
			 	break;
			case 19: Textura = activity.texturaPacman.getTextureRegion(65);
			 	 TexturaCorner = activity.texturaPacman.getTextureRegion(65);
			 	 mapa=mapaDef.mapa19;
			 	break;
		}
		//Procedo a pintar el mapa.
		
			int color=1;
		
			int ypos = 0;
			for  (int y = 0; y < mapa.length; y++) {
				int xpos = 0;
				for  (int x = 0; x < mapa[y].length; x++) {
					// Codes 1 and 5 are straight walls, with 5 turned 90 degrees. Codes 6, 7, 8
					// and 9 use the corner texture turned 0, 180, 90 and 270 degrees. Every wall
					// is tagged pared, which is what the movers' collision scans look for.
					if ((mapa[y][x]==1)||(mapa[y][x]==5)) {
						activity.paredSprite = new Sprite(xpos, ypos,Textura,activity.getVertexBufferObjectManager());
						activity.paredSprite.setUserData("pared");
						activity.paredSprite.setWidth(activity.xSize);
						activity.paredSprite.setHeight(activity.ySize);
						activity.paredSprite.setZIndex(0);
						if (mapa[y][x]==5){
							activity.paredSprite.setRotationCenter(activity.paredSprite.getWidth()/2, activity.paredSprite.getHeight()/2);
							activity.paredSprite.setRotation(90);
						}
						this.attachChild(activity.paredSprite);
					}
					else if ((mapa[y][x] == 6)||(mapa[y][x] == 7)||(mapa[y][x] == 8)||(mapa[y][x] == 9)) {
						activity.paredSprite = new Sprite(xpos, ypos,TexturaCorner, 
								activity.getVertexBufferObjectManager());
						activity.paredSprite.setUserData("pared");
						activity.paredSprite.setWidth	(activity.xSize);
						activity.paredSprite.setHeight(activity.ySize);
						activity.paredSprite.setZIndex(0);
						activity.paredSprite.setRotationCenter(activity.paredSprite.getWidth()/2, activity.paredSprite.getHeight()/2);
						if (mapa[y][x] == 8) activity.paredSprite.setRotation(90);
						if (mapa[y][x] == 7) activity.paredSprite.setRotation(180);
						if (mapa[y][x] == 9) activity.paredSprite.setRotation(270);
						
						this.attachChild(activity.paredSprite);
					}
					else if (mapa[y][x]==3)
					{
						// Code 3 places the gift, code -3 a web and code 4 the power-up, each
						// tagged so chocamosConAlgo can tell them apart.
						spriteRegalo=new ObjetoRegalo(xpos, ypos, activity.texturaPacman,activity.getVertexBufferObjectManager());
						spriteRegalo.animate(new long[]{200, 200}, new int[]{12,12},true);
						spriteRegalo.setUserData("nuberegalo");
						spriteRegalo.setZIndex(1);
						spriteRegalo.setWidth(activity.xSize);
						spriteRegalo.setHeight(activity.ySize);
						this.attachChild(spriteRegalo);
					}
					else if (mapa[y][x]==-3)
					{
						spriteTelarana=new ObjetoRegalo(xpos, ypos, activity.texturaPacman,activity.getVertexBufferObjectManager());
						spriteTelarana.animate(new long[]{200, 200}, new int[]{51,51},true);
						spriteTelarana.setUserData("telarana");
						spriteTelarana.setZIndex(1);
						spriteTelarana.setWidth(activity.xSize);
						spriteTelarana.setHeight(activity.ySize);
						// The web's hitbox is moved to the sprite's centre and scaling is about
						// the centre, so the web shrinks in place.
						spriteTelarana.rectanguloRegalo.setX(spriteTelarana.getWidth()/2);
						spriteTelarana.rectanguloRegalo.setY(spriteTelarana.getHeight()/2);
						spriteTelarana.setScaleCenter(spriteTelarana.getWidth()/2,spriteTelarana.getHeight()/2);
						this.attachChild(spriteTelarana);
						// Each web picks a whole-second delay of 1 to 4 once, when it is created,
						// so webs pulse out of step. Each then repeats forever: wait, shrink to
						// 0.3 over 2 s, hold for 2 s, grow back over 2 s.
						LoopEntityModifier loopTelarana=new LoopEntityModifier(new SequenceEntityModifier(
								new DelayModifier((int) (Math.random()*4+1)),
								new ScaleModifier(2.0f, 1.0f, 0.3f),
								new DelayModifier(2.0f),
								new ScaleModifier(2.0f, 0.3f, 1.0f))
								);
						spriteTelarana.registerEntityModifier(loopTelarana);
					}
					else if (mapa[y][x]==4)
					{
						spriteRegalo=new ObjetoRegalo(xpos, ypos, activity.texturaPacman,activity.getVertexBufferObjectManager());
						spriteRegalo.animate(new long[]{200, 200}, new int[]{13,13},true);
						spriteRegalo.setUserData("invisible");
						spriteRegalo.setZIndex(1);
						spriteRegalo.setWidth(activity.xSize);
						spriteRegalo.setHeight(activity.ySize);
						this.attachChild(spriteRegalo);
					}
					else if (mapa[y][x] !=-1){
						activity.bolaSprite = new Sprite(xpos, ypos, activity.texturaPortadaLibelula,activity.getVertexBufferObjectManager());
						activity.bolaSprite.setUserData("bola");
						activity.bolaSprite.setWidth(activity.xSize);
						activity.bolaSprite.setHeight(activity.ySize);
						activity.bolaSprite.setWidth(activity.bolaSprite.getWidth()/3);
						activity.bolaSprite.setHeight(activity.bolaSprite.getHeight()/3);
						activity.bolaSprite.setX(xpos+((activity.xSize/2)-(activity.bolaSprite.getWidth()/2)));
						activity.bolaSprite.setY(ypos+((activity.ySize/2)-(activity.bolaSprite.getHeight()/2)));
						this.attachChild(activity.bolaSprite);
						numBolas++;
					}
					
					// Code -2 also adds a whirlpool, tagged remolino_0 or remolino_1 in creation
					// order.
					if (mapa[y][x]==-2){
						spriteRemolino[numRemolinos] = new ObjetoRemolino(xpos, ypos,activity.texturaPacman,activity.getVertexBufferObjectManager(),activity.pAncho)
						{
							@Override
							public void iaRemolino() {
								this.animate(new long[]{100}, new int[]{23}, true);
								if (!procesando){
									procesando=true;
									if (dirRemolino==null) {//sin dirección asignada
										dir=(int) Math.floor(Math.random()*4);
										switch (dir){
										case 0: if (!dirAnterior.equals("ABAJO")) moverRemolino(this,"ARRIBA");
											break;
										case 1: if (!dirAnterior.equals("IZQUIERDA")) moverRemolino(this,"DERECHA");
											break;
										case 2: if (!dirAnterior.equals("ARRIBA")) moverRemolino(this,"ABAJO");
											break;
										case 3: if (!dirAnterior.equals("DERECHA")) moverRemolino(this,"IZQUIERDA");
											break;
										}
									}
									else {
										String saveDir=dirRemolino;
										dir=(int) Math.floor(Math.random()*2);
										if (dir==0) moverRemolino(this,dirRemolino);
										else {
											dir=(int) Math.floor(Math.random()*2);
											movido=false;
											if ((dirRemolino.equals("ARRIBA"))&(dir==1)) movido=moverRemolino(this,"IZQUIERDA");
											else if (dirRemolino.equals("ARRIBA")&(dir==0)) movido=moverRemolino(this,"DERECHA");
											else if ((dirRemolino.equals("ABAJO"))& (dir==1)) movido=moverRemolino(this,"IZQUIERDA");
											else if (dirRemolino.equals("ABAJO")& (dir==0)) movido=moverRemolino(this,"DERECHA");
											else if ((dirRemolino.equals("IZQUIERDA"))&(dir==1)) movido=moverRemolino(this,"ARRIBA");
											else if (dirRemolino.equals("IZQUIERDA")&(dir==0)) movido=moverRemolino(this,"ABAJO");
											else if ((dirRemolino.equals("DERECHA"))& (dir==1)) movido=moverRemolino(this,"ARRIBA");
											else if (dirRemolino.equals("DERECHA")&(dir==0)) movido=moverRemolino(this,"ABAJO");
											if (movido==false) {
												dirRemolino=saveDir;
												moverRemolino(this,dirRemolino);
											}
										}
									}
									
								}
								procesando=false;
								
							}
						};
						spriteRemolino[numRemolinos].setUserData("remolino_"+numRemolinos);
						spriteRemolino[numRemolinos].color=color;
						spriteRemolino[numRemolinos].setZIndex(5);
						spriteRemolino[numRemolinos].setWidth(activity.xSize);
						spriteRemolino[numRemolinos].setHeight(activity.ySize);
						spriteRemolino[numRemolinos].rectanguloRemolino.setX((spriteRemolino[numRemolinos].getWidth()/2)-(spriteRemolino[numRemolinos].rectanguloRemolino.getWidth()/2));
						spriteRemolino[numRemolinos].rectanguloRemolino.setY((spriteRemolino[numRemolinos].getHeight()/2)-(spriteRemolino[numRemolinos].rectanguloRemolino.getHeight()/2));
						// Spins once every 2 s, forever, about a point just off its centre.
						spriteRemolino[numRemolinos].setRotationCenter(spriteRemolino[numRemolinos].getWidth()/2.1f, spriteRemolino[numRemolinos].getHeight()/2.1f);
						LoopEntityModifier rotacionRemolino=new LoopEntityModifier(new RotationModifier(2,0,360));
						spriteRemolino[numRemolinos].registerEntityModifier(rotacionRemolino);
						this.attachChild(spriteRemolino[numRemolinos]);
						numRemolinos++;
					}
					
					// Code 2 adds an enemy. Each enemy takes the next odd color value (1, 3, 5 and
					// so on), which offsets its animation frames.
					if (mapa[y][x]==2){//Enemigo
						spriteEnemigo[numEnemigos] = new ObjetoEnemigo(xpos, ypos,activity.texturaPacman,activity.getVertexBufferObjectManager(),activity.pAncho)
						{
								@Override
								public void iaEnemigo() {
									if (!procesando){
											procesando=true;
											if (dirEnemigo==null) {//sin dirección asignada
												dir=(int) Math.floor(Math.random()*4);
												switch (dir){
												case 0: if (!dirAnterior.equals("ABAJO")) moverEnemigo(this,"ARRIBA");
													break;
												case 1: if (!dirAnterior.equals("IZQUIERDA")) moverEnemigo(this,"DERECHA");
													break;
												case 2: if (!dirAnterior.equals("ARRIBA")) moverEnemigo(this,"ABAJO");
													break;
												case 3: if (!dirAnterior.equals("DERECHA")) moverEnemigo(this,"IZQUIERDA");
													break;
												}
											}
											else {
												String saveDir=dirEnemigo;
												dir=(int) Math.floor(Math.random()*2);
												if (dir==0) moverEnemigo(this,dirEnemigo);
												else {
													dir=(int) Math.floor(Math.random()*2);
													movido=false;
													if ((dirEnemigo.equals("ARRIBA"))|(dirEnemigo.equals("ABAJO")))
														{if (spritePacman.getX()<this.getX()) dir=1;
														else dir=0;
														}
													else if ((dirEnemigo.equals("IZQUIERDA"))|(dirEnemigo.equals("DERECHA"))){	
														if (spritePacman.getY()<this.getY()) dir=1;
														else dir=0;
													}
													if (invisible==1) 
													{
														if (dir==1) dir=0;
														else dir=1;	
													}
													if ((dirEnemigo.equals("ARRIBA"))&(dir==1)) movido=moverEnemigo(this,"IZQUIERDA");
													else if (dirEnemigo.equals("ARRIBA")&(dir==0)) movido=moverEnemigo(this,"DERECHA");
													else if ((dirEnemigo.equals("ABAJO"))& (dir==1)) movido=moverEnemigo(this,"IZQUIERDA");
													else if (dirEnemigo.equals("ABAJO")& (dir==0)) movido=moverEnemigo(this,"DERECHA");
													else if ((dirEnemigo.equals("IZQUIERDA"))&(dir==1)) movido=moverEnemigo(this,"ARRIBA");
													else if (dirEnemigo.equals("IZQUIERDA")&(dir==0)) movido=moverEnemigo(this,"ABAJO");
													else if ((dirEnemigo.equals("DERECHA"))& (dir==1)) movido=moverEnemigo(this,"ARRIBA");
													else if (dirEnemigo.equals("DERECHA")&(dir==0)) movido=moverEnemigo(this,"ABAJO");
													if (movido==false) {
														dirEnemigo=saveDir;
														moverEnemigo(this,dirEnemigo);
													}
												}
											}
										}
									procesando=false;
									// New frames are set only when the direction changes. With
									// color 1 the pairs are 0-1 right, 14-15 down, 28-29 left and
									// 42-43 up. The next enemy, with color 3, uses 2-3, 16-17,
									// 30-31 and 44-45.
									if (dirEnemigo!=null) {
										if (!(dirEnemigo.equals(dirAnimacion))){
											if (dirEnemigo.equals("DERECHA")) this.animate(new long[]{200, 200}, new int[]{this.color-1,this.color},true);
											if (dirEnemigo.equals("ABAJO")) this.animate(new long[]{200, 200}, new int[]{this.color+13,this.color+14},true);
											if (dirEnemigo.equals("IZQUIERDA")) this.animate(new long[]{200, 200}, new int[]{this.color+27,this.color+28},true);
											if (dirEnemigo.equals("ARRIBA")) this.animate(new long[]{200, 200}, new int[]{this.color+41,this.color+42},true);
											dirAnimacion=dirEnemigo;
										}
									}
								}
						};
						spriteEnemigo[numEnemigos].color=color;
						spriteEnemigo[numEnemigos].setZIndex(5);
						spriteEnemigo[numEnemigos].setWidth(activity.xSize);
						spriteEnemigo[numEnemigos].setHeight(activity.ySize);
						this.attachChild(spriteEnemigo[numEnemigos]);
						numEnemigos++;
						color=color+2;
					}
					// Columns advance by the width of activity.paredSprite, which is always one
					// tile here: the lives loop set it before this call, and every wall built here
					// is sized the same.
					xpos += activity.paredSprite.getWidth();
				}
				ypos += activity.paredSprite.getHeight();
			}
			// One cage per level, hidden at the origin until the power-up places it. iaJaula
			// wanders like a whirlpool, with no bias toward the player.
			jaulaSprite = new ObjetoJaula(0,0,activity.texturaPacman,activity.getVertexBufferObjectManager(),activity.pAncho)
			{
					@Override
					public void iaJaula() {
						this.animate(new long[]{100}, new int[]{70},true);
						if (!procesando){
							procesando=true;
							if (dirJaula==null) {//sin dirección asignada
								dir=(int) Math.floor(Math.random()*4);
								switch (dir){
								case 0: if (!dirAnterior.equals("ABAJO")) moverJaula(this,"ARRIBA");
									break;
								case 1: if (!dirAnterior.equals("IZQUIERDA")) moverJaula(this,"DERECHA");
									break;
								case 2: if (!dirAnterior.equals("ARRIBA")) moverJaula(this,"ABAJO");
									break;
								case 3: if (!dirAnterior.equals("DERECHA")) moverJaula(this,"IZQUIERDA");
									break;
								}
							}
							else {
								String saveDir=dirJaula;
								dir=(int) Math.floor(Math.random()*2);
								if (dir==0) moverJaula(this,dirJaula);
								else {
									dir=(int) Math.floor(Math.random()*2);
									movido=false;
									if ((dirJaula.equals("ARRIBA"))&(dir==1)) movido=moverJaula(this,"IZQUIERDA");
									else if (dirJaula.equals("ARRIBA")&(dir==0)) movido=moverJaula(this,"DERECHA");
									else if ((dirJaula.equals("ABAJO"))& (dir==1)) movido=moverJaula(this,"IZQUIERDA");
									else if (dirJaula.equals("ABAJO")& (dir==0)) movido=moverJaula(this,"DERECHA");
									else if ((dirJaula.equals("IZQUIERDA"))&(dir==1)) movido=moverJaula(this,"ARRIBA");
									else if (dirJaula.equals("IZQUIERDA")&(dir==0)) movido=moverJaula(this,"ABAJO");
									else if ((dirJaula.equals("DERECHA"))& (dir==1)) movido=moverJaula(this,"ARRIBA");
									else if (dirJaula.equals("DERECHA")&(dir==0)) movido=moverJaula(this,"ABAJO");
									if (movido==false) {
										dirJaula=saveDir;
										moverJaula(this,dirJaula);
									}
								}
							}
							
						}
						procesando=false;
						
					}
				};
				jaulaSprite.setZIndex(6);
				jaulaSprite.setWidth(activity.xSize);
				jaulaSprite.setHeight(activity.ySize);
				jaulaSprite.setVisible(false);
				this.attachChild(jaulaSprite);
				// Applies the z-order: walls 0, items 1, player 2, enemies and whirlpools 5, cage
				// 6.
				this.sortChildren();
		}
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
		
		
	}

	/**
	 * Tilt steering. The first reading taken while no direction is requested becomes the baseline.
	 * After that, a tilt of more than 2 units from it on either axis requests a direction and
	 * turns the arrow. X is checked before Y, so a diagonal tilt ends on the Y direction. With a
	 * baseline X of 0.5, a reading of -2 is below -1.5 and asks for IZQUIERDA; levelling the phone
	 * again leaves the last request in place.
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		
		if (pausa==0){
			if ((pulsado.equals("CENTRO"))&(aceXini==1000)) {
				aceXini=pAccelerationData.getX();
				aceYini=pAccelerationData.getY();
			}
			float aceX=pAccelerationData.getX();
			float aceY=pAccelerationData.getY();
			if((movemospacman==false)&(pausa==0)){
				if (aceX<(aceXini-2)) {
					controlFlecha.setVisible(true);
					controlFlecha.setRotation(180);
					pulsado="IZQUIERDA";
				}
			if (aceX>(aceXini+2)) {
				controlFlecha.setVisible(true);
				pulsado="DERECHA";
				controlFlecha.setRotation(0);
			}
			if(aceY<(aceYini-2)){
				controlFlecha.setVisible(true);
				pulsado="ARRIBA";
				controlFlecha.setRotation(270);
			}
			if (aceY>(aceYini+2)) {
				controlFlecha.setVisible(true);
				controlFlecha.setRotation(90);
				pulsado="ABAJO";
			}	
			}
		}
	}
}
