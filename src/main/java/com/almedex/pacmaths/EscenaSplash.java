/*
 * Builds the game's animated title screen as an AndEngine scene, entirely inside the constructor,
 * and hands control to other scenes when its signs are pressed. The constructor first applies the
 * saved music and effect settings. It then creates every sprite and text, stores most of them in
 * fields of the shared Principal activity, and hangs them all under one full-screen background
 * sprite that is attached to the scene last. Looping modifiers keep the clouds, flowers, piranhas,
 * grass and dragonfly moving. The Play and Options signs slide the elements off screen and, after
 * a 0.4 s delay, switch to MapaMenu or EscenaOpciones; the Exit sign finishes the activity, and
 * three icons open social profiles through intents.
 */
package com.almedex.pacmaths;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Title scene whose whole content is built in the constructor; after that, only the touch handlers
 * of the signs and icons run, each reading sprites through the activity or through this scene's
 * fields.
 */
public class EscenaSplash extends Scene

	{
		 /**
		  * Resolved when the field is initialised, before the constructor body runs, so the shared
		  * activity must already exist when this scene is created; all layout sizes, textures and
		  * fonts come from it.
		  */
		 Principal activity =   Principal.getSharedInstance();
		 /**
		  * The piranhas and the social icons are kept as scene fields, not activity fields,
		  * because the Play and Options handlers register exit modifiers on them.
		  */
		 private Sprite   spritePiranaIzquierda;
		 private Sprite spritePiranaDerecha;
		 /**
		  * Scratch holder reused for two different preferences, first the music flag and then the
		  * effects flag.
		  */
		 private String sonido;
		 /**
		  * These three are assigned near the end of the constructor, yet the Play and Options
		  * handlers above them use them; that works because a touch can only arrive after
		  * construction has finished.
		  */
		 private Sprite spriteFacebook;
		 private Sprite spriteGoogle;
		 private Sprite spriteTwitter;
		 public Text titulo;
		
		public EscenaSplash ()
		{
			// Tags the scene with its class name, "EscenaSplash", in the same way each sprite
			// below carries a string tag.
			this.setUserData(this.getClass().getSimpleName());
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
			// Only the exact value "0" mutes; any other stored value, and a missing key (which
			// defaults to "1"), sets the music master volume to full 1.0.
			sonido = settings.getString("musica", "1");
			  if (sonido.equals("0"))
				   activity.getEngine().getMusicManager().setMasterVolume(0);
		       else
		    	   activity.getEngine().getMusicManager().setMasterVolume(1.0f);
			  // The same rule applies to the sound-effects manager, read from the separate
			  // "efectos" key.
			  sonido = settings.getString("efectos", "1");
			  if (sonido.equals("0"))
				   activity.getEngine().getSoundManager().setMasterVolume(0);
			  else
				  activity.getEngine().getSoundManager().setMasterVolume(1.0f);
					
			  // Clears any HUD left by the previous scene and recentres the camera, so the view
			  // covers 0 to CAMERA_WIDTH by 0 to CAMERA_HEIGHT, which every position below
			  // assumes.
			  activity.mCamara.setHUD(null);
			activity.mCamara.setCenter(activity.CAMERA_WIDTH / 2,activity.CAMERA_HEIGHT / 2);
				//Fondo Portada
			activity.portadaSprite=new Sprite(0,0, activity.texturaPortada,activity.getVertexBufferObjectManager());
			// The background is stretched to the camera size whatever the texture's aspect ratio;
			// every other element is its child, so this sprite defines their coordinate space.
			activity.portadaSprite.setWidth(activity.CAMERA_WIDTH);
			activity.portadaSprite.setHeight(activity.CAMERA_HEIGHT);
				
			activity.portadaSprite.setUserData("portada");
			    
				    
				    // The entry music starts as soon as the scene is constructed, before anything
				    // is attached or shown.
				    activity.cancionEntrada.play();
				    //Pos inicial NUbePrincipal
				    activity.portadaSpriteNubePrincipal=new Sprite(activity.CAMERA_WIDTH/2-activity.texturaPortadaNubePrincipal.getWidth()/2,
				    		-(activity.pAncho *20/activity.xNat)
				    		, activity.texturaPortadaNubePrincipal,activity.getVertexBufferObjectManager());
						// The main cloud was placed horizontally centred and partly above the top
						// edge: with pAncho 1600 and xNat 800 its y is -(1600*20/800) = -40.
						activity.portadaSpriteNubePrincipal.setUserData("portadaNubePrincipal");
						// Movimientos nubePrincipal 
						LoopEntityModifier rotacionModificador=new LoopEntityModifier(
								new SequenceEntityModifier(new 	RotationModifier(8,-4,4),
										new 	RotationModifier(8,4,-4)));
						// With the rotation loop above, the main cloud sways from -4 to 4 degrees
						// and back every 16 s while pulsing between scale 1 and 1.02 every 8 s;
						// rotation and scale are separate properties, so both loops run together.
						LoopEntityModifier gNModPasivoEscala=new LoopEntityModifier(
								new SequenceEntityModifier(new ScaleModifier(4,1,1.02f),
										new ScaleModifier(4,1.02f,1)));
						//Registramos Modificadores en nube principal
						activity.portadaSpriteNubePrincipal.registerEntityModifier(rotacionModificador);
						// The grass further down pulses with a modifier of its own, the same as this.
						activity.portadaSpriteNubePrincipal.registerEntityModifier(gNModPasivoEscala);
						//--------------------------
						// Pos iniciar forma Sprite
						activity.portadaSpriteForma=new Sprite(activity.CAMERA_WIDTH/1.6f,activity.portadaSpriteNubePrincipal.getWidth()/2,activity.texturaPortadaForma,activity.getVertexBufferObjectManager());
						// Placed at x = CAMERA_WIDTH/1.6 (500 on an 800-wide camera) and at a y
						// taken from the main cloud's width, which is already known from its
						// texture even though the cloud is not attached yet.
						activity.portadaSpriteForma.setUserData("portadaForma");
						// Attached before the clouds, so the clouds attached later are drawn after
						// it and can cover it.
						activity.portadaSprite.attachChild(activity.portadaSpriteForma);
						
						//--- Texto sobre nube principal
						  activity.miTexto = new Text(0, 0, activity.mFuente,activity.getResources().getString(R.string.titulo), activity.getVertexBufferObjectManager());
				    	   // Se cambia el color
				    	  activity.miTexto.setColor(Color.BLACK);
				    	  // Centres the title inside the cloud in the cloud's own coordinates,
				    	  // because the text becomes its child.
				    	  activity.miTexto.setX(activity.portadaSpriteNubePrincipal.getWidth() / 2-activity.miTexto.getWidth() / 2);
				    	  // Vertically centred and then pushed down by 10% of the cloud height: a
				    	  // 400x200 cloud with a 180x40 title gives x = 110 and y = 100 - 20 + 20
				    	  // = 100.
				    	  activity.miTexto.setY(activity.portadaSpriteNubePrincipal.getHeight() / 2-activity.miTexto.getHeight() / 2+activity.portadaSpriteNubePrincipal.getHeight()*0.1f);
				    	  activity.miTexto.setUserData("tituloprodada");
				    	  // As a child of the cloud, the title sways and pulses together with it.
				    	  activity.portadaSpriteNubePrincipal.attachChild(activity.miTexto);
				    	//--------------------------------------------------
				    	  //-------Posicion Inicial Nube Izquierda
				    	  activity.portadaSpriteNubeIzquierda=new Sprite(activity.CAMERA_WIDTH/2-activity.texturaPortadaNubeIzquierda.getWidth()/2,-20 , activity.texturaPortadaNubeIzquierda,activity.getVertexBufferObjectManager());
						// This cloud loops for 30 s from x = CAMERA_WIDTH to minus its own width
						// at y = 0, so each pass starts just off the right edge and ends just off
						// the left.
						activity.portadaSpriteNubeIzquierda.setUserData("portadaNubeIzquierda");
						// Half transparent, so the background shows through this drifting cloud.
						activity.portadaSpriteNubeIzquierda.setAlpha(0.5f);
						//-------Movimiento modificador de Nube Izquierda
						LoopEntityModifier gNModPasivoNubeI= new LoopEntityModifier(
								new MoveModifier(30, activity.CAMERA_WIDTH,(0-activity.portadaSpriteNubeIzquierda.getWidth()), 0, 0));
						//-------Posicion Inicial Nube Derecha
						activity.portadaSpriteNubeDerecha=new Sprite(activity.CAMERA_WIDTH/2-activity.texturaPortadaNubeDerecha.getWidth()/2,-20 , activity.texturaPortadaNubeDerecha,activity.getVertexBufferObjectManager());
						activity.portadaSpriteNubeDerecha.setUserData("portadaNubeDerecha");
						// This cloud drifts the other way in 38 s at y = 30; its start x uses the
						// left cloud's width, not its own.
						activity.portadaSpriteNubeDerecha.setAlpha(0.8f);
						//-------Movimiento modificador de Nube Derecha
						LoopEntityModifier gNModPasivoNubeD= new LoopEntityModifier(
								new MoveModifier(38, (0-activity.portadaSpriteNubeIzquierda.getWidth()),activity.CAMERA_WIDTH,30, 30));
						// REGISTRAMOS MODIFICADORES
						activity.portadaSpriteNubeIzquierda.registerEntityModifier(gNModPasivoNubeI);
						// Both clouds were created centred, but the first update of these movement
						// loops moves them to their start x.
						activity.portadaSpriteNubeDerecha.registerEntityModifier(gNModPasivoNubeD);
						//-----------------------------
						activity.portadaSprite.attachChild(activity.portadaSpriteNubeIzquierda);
						// Attach order sets drawing order here: the left cloud, then the right
						// one, then the main cloud on top.
						activity.portadaSprite.attachChild(activity.portadaSpriteNubeDerecha);
						// The main cloud goes in after the side clouds so the title text over it
						// is never covered by them.
						activity.portadaSprite.attachChild(activity.portadaSpriteNubePrincipal);
						// Modificador de flor Flor 2
						  LoopEntityModifier gNModPasivo360menos= new LoopEntityModifier(
									new SequenceEntityModifier(
											new RotationModifier(7, 360,0),
											new RotationModifier(7, 360,0)));
						      // The second flower starts at the main cloud's x and at a y equal to
						      // a fifth of the cloud's width; its loop runs two identical 7 s
						      // turns from 360 to 0 degrees, the opposite direction to the first
						      // flower.
						      activity.portadaSpriteFlor2=new Sprite(activity.portadaSpriteNubePrincipal.getX() ,activity.portadaSpriteNubePrincipal.getWidth()/5 , activity.texturaPortadaFlor2,activity.getVertexBufferObjectManager());
						    activity.portadaSpriteFlor2.setUserData("portadaFlor2");
						    activity.portadaSpriteFlor2.registerEntityModifier(gNModPasivo360menos);
					        activity.portadaSprite.attachChild(activity.portadaSpriteFlor2);
					        // Uses the same coordinates as the shape sprite, and being attached
					        // later it is drawn over that sprite.
					        activity.portadaSpriteBola=new Sprite(activity.CAMERA_WIDTH/1.6f,activity.portadaSpriteNubePrincipal.getWidth()/2, activity.texturaPortadaBola,activity.getVertexBufferObjectManager());
					        activity.portadaSpriteBola.setUserData("portadaBola");
					        activity.portadaSprite.attachChild(activity.portadaSpriteBola);
					        // Movimientos e imagenes
					           LoopEntityModifier gNModPasivo= new LoopEntityModifier(
										new SequenceEntityModifier(
												new RotationModifier(5, 0,360),
												new RotationModifier(5, 0,360)));
					            // Horizontally centred at the top edge; its loop turns it from 0
					            // to 360 degrees every 5 s.
					            activity.portadaSpriteFlor=new Sprite(activity.CAMERA_WIDTH/2-activity.texturaPortadaFlor.getWidth()/2 ,0 , activity.texturaPortadaFlor,activity.getVertexBufferObjectManager());
							    activity.portadaSpriteFlor.setUserData("portadaFlor");
							    activity.portadaSpriteFlor.registerEntityModifier(gNModPasivo);
						        activity.portadaSprite.attachChild(activity.portadaSpriteFlor);
						        // Rotaciones de pirañas
						        LoopEntityModifier gNModPasivoPiranaIzquierda= new LoopEntityModifier(
										new SequenceEntityModifier(
												new RotationModifier(3, 5,-40),
												new RotationModifier(3, -40,5)));
						        // Created at y = CAMERA_HEIGHT and moved up on the next line so
						        // its bottom edge rests on the bottom of the screen.
						        spritePiranaIzquierda=new Sprite(0,activity.CAMERA_HEIGHT, activity.texturaPirana,activity.getVertexBufferObjectManager());
						        spritePiranaIzquierda.setY(activity.CAMERA_HEIGHT-spritePiranaIzquierda.getHeight());
						        // This angle only holds until the first update of the swing loop,
						        // which drives rotation between 5 and -40 degrees.
						        spritePiranaIzquierda.setRotation(-45);
						        spritePiranaIzquierda.setBlue(0.7f);
						        spritePiranaIzquierda.setColor(Color.YELLOW);
						        activity.portadaSprite.attachChild(spritePiranaIzquierda);
						        // One full swing, 5 to -40 and back to 5 degrees, takes 6 s.
						        spritePiranaIzquierda.registerEntityModifier(gNModPasivoPiranaIzquierda);
						        LoopEntityModifier gNModPasivoPiranaDerecha= new LoopEntityModifier(
										new SequenceEntityModifier(
												new RotationModifier(3, 5,40),
												new RotationModifier(3, 40,5)));
						        // Both piranhas use texturaPirana, so the left one's height and
						        // width also fit this sprite; on an 800x480 camera with a 100x80
						        // piranha it lands at (700, 400), the bottom-right corner.
						        spritePiranaDerecha=new Sprite(activity.CAMERA_WIDTH,activity.CAMERA_HEIGHT, activity.texturaPirana,activity.getVertexBufferObjectManager());
						        spritePiranaDerecha.setY(activity.CAMERA_HEIGHT-spritePiranaIzquierda.getHeight());
						        spritePiranaDerecha.setX(activity.CAMERA_WIDTH-spritePiranaIzquierda.getWidth());
						        spritePiranaDerecha.setRotation(45);
						       
						        // Mirrored to face the left piranha, and it swings the other way,
						        // from 5 to 40 degrees and back.
						        spritePiranaDerecha.setFlippedHorizontal(true);
						        spritePiranaDerecha.registerEntityModifier(gNModPasivoPiranaDerecha);
						        activity.portadaSprite.attachChild(spritePiranaDerecha);
						      // Pos. Hierba
						        activity.portadaSpriteHierba=new Sprite(0,0, activity.texturaPortadaHierba,activity.getVertexBufferObjectManager());
								// The grass covers the whole screen and is attached after the
								// piranhas, so it is drawn over them.
								activity.portadaSpriteHierba.setWidth(activity.CAMERA_WIDTH);
								activity.portadaSpriteHierba.setHeight(activity.CAMERA_HEIGHT);
						        activity.portadaSpriteHierba.setUserData("portadaHierba");
						        activity.portadaSpriteHierba.registerEntityModifier(new LoopEntityModifier(
								new SequenceEntityModifier(new ScaleModifier(4,1,1.02f),
										new ScaleModifier(4,1.02f,1))));
						        activity.portadaSprite.attachChild(activity.portadaSpriteHierba);
						        //Libelula
						        LoopEntityModifier gNModPasivolibelula= new LoopEntityModifier(
										new SequenceEntityModifier(
												new RotationModifier(1, 5,40),
												new RotationModifier(1, 40,5)));
						       // These starting coordinates are replaced once the dragonfly is
						       // attached to the frog, where its position becomes relative to the
						       // frog.
						       activity.portadaSpriteLibelula=new Sprite(activity.CAMERA_WIDTH/18,activity.CAMERA_HEIGHT/3, activity.texturaPortadaLibelula,activity.getVertexBufferObjectManager());
						        activity.portadaSpriteLibelula.setUserData("portadaLibelula");
						        activity.portadaSpriteLibelula.setFlippedHorizontal(true);
						       // A fast flutter: 5 to 40 degrees and back every 2 s.
						       activity.portadaSpriteLibelula.registerEntityModifier(gNModPasivolibelula);
						       
						       //Posicion de rana
						       activity.portadaSpriteRana=new Sprite(activity.CAMERA_WIDTH/2-activity.texturaPortadaRana.getWidth()/2 ,activity.CAMERA_HEIGHT/1.5f , activity.texturaPortadaRana,activity.getVertexBufferObjectManager());
						       // Replaces the initial CAMERA_HEIGHT/1.5 so the frog's bottom edge
						       // sits on the bottom of the screen, horizontally centred.
						       activity.portadaSpriteRana.setY(activity.CAMERA_HEIGHT-activity.portadaSpriteRana.getHeight());
						       activity.portadaSpriteRana.setUserData("portadaRana");
						       // As the frog's child, the dragonfly follows the frog, including
						       // when the frog slides away on exit.
						       activity.portadaSpriteRana.attachChild(activity.portadaSpriteLibelula);
						       // Frog-local position: a 250x150 frog puts the dragonfly at about
						       // (100, 48.4).
						       activity.portadaSpriteLibelula.setX(activity.portadaSpriteRana.getWidth()/2.5f);
						       activity.portadaSpriteLibelula.setY(activity.portadaSpriteRana.getHeight()/3.1f);
						       activity.portadaSprite.attachChild(activity.portadaSpriteRana);
						       //texto de play
						       activity.miTextoPlay = new Text(0, 0, activity.mFuenteAzul,activity.getResources().getString(R.string.play), activity.getVertexBufferObjectManager());
						       // A first position only; the sign below is created at these
						       // coordinates, and then the text is recentred inside the sign.
						       activity.miTextoPlay.setX(activity.CAMERA_WIDTH/2-activity.miTextoPlay.getWidth() / 2);
						       activity.miTextoPlay.setY(activity.CAMERA_HEIGHT / 2.0f);
						       activity.miTextoPlay.setUserData("txtPlay");
					    	   activity.miTextoPlay.setZIndex(50);
					    	   // CArtel de fondo
					    	    activity.spriteCartelPlay = new Sprite(activity.miTextoPlay.getX(), activity.miTextoPlay.getY(), activity.texturaCartel, activity.getVertexBufferObjectManager())
					    		{
					    	    	// On a press, the handler builds two exit slides, stops the
					    	    	// clouds' drift, registers the slides on the screen's
					    	    	// elements, and schedules the switch to MapaMenu after a short
					    	    	// delay.
					    	    	@Override
					    			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
					    			{
					    	    		// Down, move and up all reach this handler; the tap acts once, on the press.
					    	    		if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) return true;
					    	    		Log.i("tocamos", "tocams");
					    	    		// Animaciones de salida de la portada
					    	    		MoveYModifier moverModificadorSalir = 
					    	    				new MoveYModifier(0.8f, activity.portadaSpriteNubeDerecha.getY(), 0-activity.portadaSpriteNubePrincipal.getHeight()-40);
					    	    		// Both slides last 0.8 s: the first moves elements from
					    	    		// the right cloud's current y up to -(main cloud height) -
					    	    		// 40, e.g. -240 for a 200-high cloud; the second moves
					    	    		// elements from the grass y down to CAMERA_WIDTH + 1.
					    	    		MoveYModifier moverModificadorHierbaSalir
					    	    		=new MoveYModifier(0.8f, activity.portadaSpriteHierba.getY(), activity.CAMERA_WIDTH+1);
					    	    		// Borramos todos los modificadores para dar prioridad
					    	    		activity.portadaSpriteNubeDerecha.clearEntityModifiers();
					    	    		// Only the two side clouds lose their loops, because their
					    	    		// horizontal movement would run against the vertical exit;
					    	    		// the other sprites keep their rotation and scale loops
					    	    		// while they slide.
					    	    		activity.portadaSpriteNubeIzquierda.clearEntityModifiers();
					    	    		// Registramos nuevos modificadores
					    	    		activity.portadaSpriteNubeDerecha.registerEntityModifier(moverModificadorSalir);
					    	    		// Upper elements (clouds, flowers, ball, shape, icons) use
					    	    		// the upward slide, and lower ones (grass, frog, signs,
					    	    		// piranhas) use the downward slide.
					    	    		activity.portadaSpriteNubeIzquierda.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteHierba.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.portadaSpriteLibelula.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		// The Options and Exit signs and texts are created later
					    	    		// in the constructor and are already set when a touch
					    	    		// arrives.
					    	    		activity.miTextoExit.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.miTextoOptions.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.spriteCartelOptions.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.spriteCartelExit.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.portadaSpriteRana.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.portadaSpriteBola.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteFlor.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteFlor2.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteForma.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteNubePrincipal.registerEntityModifier(moverModificadorSalir);
					    	    		spriteFacebook.registerEntityModifier(moverModificadorSalir);
					    	    		spriteGoogle.registerEntityModifier(moverModificadorSalir);
					    	    		spriteTwitter.registerEntityModifier(moverModificadorSalir);
					    	    		spritePiranaDerecha.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		spritePiranaIzquierda.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		// Registrar modificadores para que se muevan a la vez
					    	    		this.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		
				    		            // Inside this anonymous sprite, "this" is the Play sign,
				    		            // not the scene, so the sign itself receives the downward
				    		            // slide and this delay; after 0.4 s, halfway through the
				    		            // 0.8 s slide, the listener replaces the scene.
				    		            DelayModifier dMod = new DelayModifier(0.40f, new	IEntityModifier.IEntityModifierListener() {
				    		            @Override
				    		            	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
				    		                @Override
				    		                	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
				    		                	{
									    	    		// Registers the upward slide on the right cloud once
									    	    		// more just before the scene is left.
									    	    		activity.portadaSpriteNubeDerecha.registerEntityModifier(moverModificadorSalir);
									    	    		// Resets HUD and camera centre so the next scene
									    	    		// starts from the same view this one assumed.
									    	    		activity.mCamara.setHUD(null);
									    	    		activity.mCamara.setCenter(activity.CAMERA_WIDTH / 2,activity.CAMERA_HEIGHT / 2);
									    	    	
					    	    	                    // Switching scenes here means the rest of the exit
					    	    	                    // slide is no longer shown.
					    	    	                    activity.setCurrentScene(new MapaMenu());
					    	    	                }
				    		            });
					    	    		
					    	      	this.registerEntityModifier(dMod);
					    	    		
					    				
					            		// Returning true marks the touch as handled, including the
					            		// ignored move and up events.
					            		return true;
					            	}
					    	};
					    	activity.spriteCartelPlay.setUserData("portadaCartelPlay");
					    	activity.spriteCartelPlay.setZIndex(40);
					        // The sign is twice the text width and 1.2 times its height: text
					        // 100x40 gives a 200x48 sign.
					        activity.spriteCartelPlay.setWidth(activity.miTextoPlay.getWidth()*2);
					        activity.spriteCartelPlay.setHeight(activity.miTextoPlay.getHeight()* 1.2f);
							// Without this registration the scene never delivers touches to the
							// sign's handler.
							registerTouchArea(activity.spriteCartelPlay);
					       // Centres the text in sign-local coordinates, valid once it is attached
					       // to the sign below; for the 200x48 example that is (50, 4).
					       activity.miTextoPlay.setX((activity.spriteCartelPlay.getWidth() / 2)-(activity.miTextoPlay.getWidth() / 2));
					       activity.miTextoPlay.setY((activity.spriteCartelPlay.getHeight() / 2)-(activity.miTextoPlay.getHeight() / 2));
					       // Only x is recentred after resizing; y stays at CAMERA_HEIGHT/2,
					       // copied from the text's first position.
					       activity.spriteCartelPlay.setX(activity.CAMERA_WIDTH/2-activity.spriteCartelPlay.getWidth()/2);
					       activity.spriteCartelPlay.setFlippedHorizontal(true);
					       activity.spriteCartelPlay.attachChild(activity.miTextoPlay);
					       activity.portadaSprite.attachChild(activity.spriteCartelPlay);
					       
					       //CArtel options
					       activity.miTextoOptions = new Text(0, 0, activity.mFuenteAzul,activity.getResources().getString(R.string.options), activity.getVertexBufferObjectManager());
					       registerTouchArea(activity.miTextoOptions);
					       // The Options text is first centred on x = CAMERA_WIDTH/8, its position
					       // before the sign copies it.
					       activity.miTextoOptions.setX(activity.CAMERA_WIDTH/8-activity.miTextoOptions.getWidth()/2);
					       activity.miTextoOptions.setY(activity.CAMERA_HEIGHT / 2.0f);
					       activity.miTextoOptions.setUserData("txtOpciones");
					    	   //CArtelOptions
					    
					    	    activity.spriteCartelOptions = new Sprite(activity.miTextoOptions.getX(), activity.miTextoOptions.getY(), activity.texturaCartel, activity.getVertexBufferObjectManager())
					    		{
				    	    		// Same exit sequence as the Play sign, except that this
				    	    		// handler slides the Play sign, as its own sign moves through
				    	    		// "this", and the delay opens EscenaOpciones.
				    	    		@Override
					    			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
					    			{
					    	    		if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) return true;
					    	    		Log.i("tocamos", "tocams");
					    	    		// Animaciones de salida de la portada
					    	    		MoveYModifier moverModificadorSalir = 
					    	    				new MoveYModifier(0.8f, activity.portadaSpriteNubeDerecha.getY(), 0-activity.portadaSpriteNubePrincipal.getHeight()-40);
					    	    		MoveYModifier moverModificadorHierbaSalir
					    	    		=new MoveYModifier(0.8f, activity.portadaSpriteHierba.getY(), activity.CAMERA_WIDTH+1);
					    	    		// Borramos todos los modificadores para dar prioridad
					    	    		activity.portadaSpriteNubeDerecha.clearEntityModifiers();
					    	    		activity.portadaSpriteNubeIzquierda.clearEntityModifiers();
					    	    		// Registramos nuevos modificadores
					    	    		activity.portadaSpriteNubeDerecha.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteNubeIzquierda.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteHierba.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.portadaSpriteLibelula.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		// Here the Play sign is moved explicitly, because this
					    	    		// handler's "this" is the Options sign.
					    	    		activity.spriteCartelPlay.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.spriteCartelExit.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.miTextoOptions.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.miTextoExit.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.portadaSpriteRana.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		activity.portadaSpriteBola.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteFlor.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteFlor2.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteForma.registerEntityModifier(moverModificadorSalir);
					    	    		activity.portadaSpriteNubePrincipal.registerEntityModifier(moverModificadorSalir);
					    	    		spriteFacebook.registerEntityModifier(moverModificadorSalir);
					    	    		spriteGoogle.registerEntityModifier(moverModificadorSalir);
					    	    		spriteTwitter.registerEntityModifier(moverModificadorSalir);
					    	    		spritePiranaDerecha.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		spritePiranaIzquierda.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		// Registrar modificadores para que se muevan a la vez
					    	    		this.registerEntityModifier(moverModificadorHierbaSalir);
					    	    		
				    		            // The same 0.4 s delay as Play, so the switch again
				    		            // happens midway through the 0.8 s slide.
				    		            DelayModifier dMod = new DelayModifier(0.4f, new	IEntityModifier.IEntityModifierListener() {
				    		            @Override
				    		            	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
				    		                @Override
				    		                	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
				    		                	{
									    	    		activity.portadaSpriteNubeDerecha.registerEntityModifier(moverModificadorSalir);
									    	    		activity.mCamara.setHUD(null);
									    	    		activity.mCamara.setCenter(activity.CAMERA_WIDTH / 2,activity.CAMERA_HEIGHT / 2);
									    	    	
					    	    	                    // The options scene replaces this one; the camera
					    	    	                    // was reset just before.
					    	    	                    activity.setCurrentScene(new EscenaOpciones());
					    	    	                }
				    		            });
					    	    		
					    	      	this.registerEntityModifier(dMod);
					    	    		
					    				
					            		return true;
					            	}
					    	};
					    	activity.spriteCartelOptions.setUserData("portadaCartelOpciones");
					    	activity.spriteCartelOptions.setZIndex(40);
					        // Only 1.2 times the text width, unlike the 2x Play and Exit signs,
					        // and x is not recomputed afterwards, so the sign's left edge stays
					        // where the text's was: on an 800-wide camera with 120-wide text, left
					        // = 40 and the 144-wide sign is centred at 112.
					        activity.spriteCartelOptions.setWidth(activity.miTextoOptions.getWidth()*1.2f);
					        activity.spriteCartelOptions.setHeight(activity.miTextoOptions.getHeight()* 1.2f);
					        registerTouchArea(activity.spriteCartelOptions);
					       // Recentres the text inside the sign's local space before attaching it.
					       activity.miTextoOptions.setX((activity.spriteCartelOptions.getWidth() / 2)-(activity.miTextoOptions.getWidth() / 2));
					       activity.miTextoOptions.setY((activity.spriteCartelOptions.getHeight() / 2)-(activity.miTextoOptions.getHeight() / 2));
					       activity.spriteCartelOptions.attachChild(activity.miTextoOptions);
					       activity.portadaSprite.attachChild(activity.spriteCartelOptions);
					        //Exit
					       activity.miTextoExit = new Text(0, 0, activity.mFuenteAzul,activity.getResources().getString(R.string.exit), activity.getVertexBufferObjectManager());
					       registerTouchArea(activity.miTextoExit);
					       // The Exit text is centred on x = CAMERA_WIDTH*7/8, mirroring Options
					       // at one eighth.
					       activity.miTextoExit.setX(activity.CAMERA_WIDTH-(activity.CAMERA_WIDTH/8)-(activity.miTextoExit.getWidth()/2));
					       activity.miTextoExit.setY(activity.CAMERA_HEIGHT / 2.0f);
					       activity.miTextoExit.setUserData("txtExit");
					    	   // CargarArtel
					    	    activity.spriteCartelExit = new Sprite(activity.miTextoExit.getX(), activity.miTextoExit.getY(), activity.texturaCartel, activity.getVertexBufferObjectManager())
					    		{
					    	    	@Override
					    			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
					    			{
					    	    		
					    	    		// This handler has no action check, so the first touch
					    	    		// event of any kind that reaches the sign finishes the
					    	    		// activity.
					    	    		activity.finish();
					    	    		
					    				
					            		return true;
					            	}
					        };
					        activity.spriteCartelExit.setUserData("portadaCartelSalir");
					        activity.spriteCartelExit.setZIndex(40);
					        // Same 2x width and 1.2x height rule as the Play sign.
					        activity.spriteCartelExit.setWidth(activity.miTextoExit.getWidth()*2);
					        activity.spriteCartelExit.setHeight(activity.miTextoExit.getHeight()*1.2f);
					        registerTouchArea(activity.spriteCartelExit);
					       activity.miTextoExit.setX((activity.spriteCartelExit.getWidth() / 2)-(activity.miTextoExit.getWidth() / 2));
					       activity.miTextoExit.setY((activity.spriteCartelExit.getHeight() / 2)-(activity.miTextoExit.getHeight() / 2));
					       // After resizing, the sign is recentred on CAMERA_WIDTH*7/8: on an
					       // 800-wide camera with a 200-wide sign, x = 800 - 100 - 100 = 600.
					       activity.spriteCartelExit.setX(activity.CAMERA_WIDTH-(activity.CAMERA_WIDTH/8)-(activity.spriteCartelExit.getWidth()/2));
					       activity.spriteCartelExit.attachChild(activity.miTextoExit);
					       activity.portadaSprite.attachChild(activity.spriteCartelExit);
					      
					       // Top-left corner, inset by 2% of pAncho and pAlto; the other two icons
					       // are lined up to its right.
					       spriteFacebook=new Sprite(0.02f*activity.pAncho,0.02f*activity.pAlto, activity.texturaFacebook,activity.getVertexBufferObjectManager())
							 {
								@Override
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY)
									{
									 if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) return true;
									 Intent i;
								        try
								        {
								        	// getPackageInfo throws when the app is not installed;
								        	// any exception here falls through to the web profile
								        	// intent.
								        	activity.getPackageManager().getPackageInfo("com.facebook.katana",0);
								            // The app is present, so its own URI scheme opens the
								            // profile directly inside the app.
								            i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
								        }
								        catch (Exception e)
								        {
								            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Example-Studio/000000000000000"));
								                   
								        }
								        // Either intent is launched with ACTION_VIEW and resolved
								        // by the system.
								        activity.startActivity(i);
								        return true;
							
									}
							 };
							 registerTouchArea(spriteFacebook);
							 activity.portadaSprite.attachChild(spriteFacebook);
							
							
							 // Two 2-pixel gaps separate the icons: with pAncho 800 and a 64-wide
							 // Facebook icon, x = 2 + 16 + 2 + 64 = 84.
							 spriteGoogle=new Sprite(2+(0.02f*activity.pAncho)+2+spriteFacebook.getWidth(),0.02f*activity.pAlto, activity.texturaGoogle,activity.getVertexBufferObjectManager())
							 {
							@Override
							public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
							{
								if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) return true;
								final String googlePlusId = "000000000000000000000";

								    Intent i = new Intent(Intent.ACTION_VIEW);
								    // The intent names the activity class explicitly, so only that
								    // installed app can handle it.
								    i.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
								    // The profile id is passed as an extra, not as the intent's
								    // data URI.
								    i.putExtra("customAppUri", googlePlusId );
								    activity.startActivity(i);  
							 
								return true;	
							}
						};
						registerTouchArea(spriteGoogle);
						activity.portadaSprite.attachChild(spriteGoogle);
						

						// Continues the row: with a 64-wide Google icon after the previous
						// example, x = 84 + 2 + 64 = 150.
						spriteTwitter=new Sprite(2+0.02f*activity.pAncho+2+spriteFacebook.getWidth()+2+spriteGoogle.getWidth(),0.02f*activity.pAlto, activity.texturaTwitter,activity.getVertexBufferObjectManager())
						{
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
						{
							if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) return true;
							
							 Intent tw;
							    try {
							       // Three outcomes: installed and enabled opens the app URI,
							       // installed but disabled opens the web profile, and not
							       // installed throws NameNotFoundException, which also opens the
							       // web profile.
							       PackageInfo info = activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
							       if(info.applicationInfo.enabled) {
							    	   tw = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=0000000000"));
							    	   
							       } else {
							    	   tw = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleStudio"));
							    	  
							       }
							       activity.startActivity(tw);
							    } catch (PackageManager.NameNotFoundException e) {
							         // Only NameNotFoundException is caught here, while the
							         // Facebook handler catches any exception.
							         tw = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleStudio"));
							         activity.startActivity(tw);
							    }
						
							return true;	
						}
					};
					registerTouchArea(spriteTwitter);
					activity.portadaSprite.attachChild(spriteTwitter);
						// The background and its whole child tree reach the scene in one step,
						// after every child and touch area has been set up.
						attachChild(activity.portadaSprite);

				
		}
	
	}
