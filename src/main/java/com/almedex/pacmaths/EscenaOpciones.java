/*
 * Builds the options screen on top of the shared Principal activity. It lays out a row of three
 * control icons with an arrow under the chosen one, two yes/no signs for music and effects, and a
 * back sign that opens EscenaSplash. Each touch writes its value to the default SharedPreferences
 * with commit, then redraws from what was stored, so the screen always shows the saved value. The
 * icons must exist before marcarControl runs, because it reads their positions and sizes. The
 * switches read their stored value once while the scene is built, both to show it and to set the
 * engine's master volumes.
 */
package com.almedex.pacmaths;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Options scene: the control (on-screen pad "0", tilt "1", swipe "2"), music and effects ("0" off,
 * anything else on). Each choice is saved at once in the default preferences, where Principal,
 * EscenaSplash and EscenaPrincipal read it, with the same defaults they use.
 */
public class EscenaOpciones extends Scene {

	/**
	 * The shared activity; the scene stores most of its sprites and texts in its fields, replacing
	 * whatever an earlier scene left there.
	 */
	Principal activity;
	private SharedPreferences settings;
	/**
	 * The only icon not kept on the activity, so it is held here for marcarControl.
	 */
	private Sprite spriteDedo;

	public EscenaOpciones() {
		activity = Principal.getSharedInstance();
		// Tags the scene with its class name, "EscenaOpciones".
		this.setUserData(this.getClass().getSimpleName());
		settings = PreferenceManager.getDefaultSharedPreferences(activity);

		// The map scene moves the camera centre page by page and other scenes may set a HUD, so
		// both are reset here; positions below are then plain camera coordinates from the
		// top-left.
		activity.mCamara.setHUD(null);
		activity.mCamara.setCenter(activity.CAMERA_WIDTH / 2, activity.CAMERA_HEIGHT / 2);

		// Fondo portada
		activity.portadaSpriteFondo = new Sprite(0, 0, activity.texturaPortada, activity.getVertexBufferObjectManager());
		// Stretched to the camera size whatever the texture's aspect ratio.
		activity.portadaSpriteFondo.setWidth(activity.CAMERA_WIDTH);
		activity.portadaSpriteFondo.setHeight(activity.CAMERA_HEIGHT);
		activity.portadaSpriteFondo.setUserData("portada");
		setBackground(new SpriteBackground(activity.portadaSpriteFondo));

		// Fila de control: mando, telefono y dedo; la flecha marca el elegido.
		float filaControl = activity.CAMERA_HEIGHT * 0.05f;
		activity.txtControl = new Text(activity.CAMERA_WIDTH * 0.05f, filaControl, activity.mFuenteAzul,
				activity.getResources().getString(R.string.Control), activity.getVertexBufferObjectManager());
		activity.txtControl.setUserData("txtControl");
		this.attachChild(activity.txtControl);
		// The strings "0", "1" and "2" are the values stored under "control"; the icons sit at
		// 35%, 55% and 75% of the width on the same row.
		activity.SpriteMando = crearControl("0", activity.texturaMando, activity.CAMERA_WIDTH * 0.35f, filaControl);
		activity.controlTelefono = crearControl("1", activity.texturaControlTelefono, activity.CAMERA_WIDTH * 0.55f, filaControl);
		spriteDedo = crearControl("2", activity.texturaDedo, activity.CAMERA_WIDTH * 0.75f, filaControl);
		activity.SpriteFlecha = new Sprite(0, 0, activity.texturaFlecha, activity.getVertexBufferObjectManager());
		activity.SpriteFlecha.setUserData("flechaControl");
		// The arrow sits under the icons, pointing up (rotation 0 points right).
		activity.SpriteFlecha.setRotation(270);
		// Only the phone and finger icons' heights are counted, so the arrow sits 5 px under the
		// taller of those two.
		activity.SpriteFlecha.setY(filaControl + Math.max(activity.controlTelefono.getHeight(), spriteDedo.getHeight()) + 5);
		this.attachChild(activity.SpriteFlecha);
		// With nothing saved, "2" (swipe) is marked; this call needs the three icons and the arrow
		// already built.
		marcarControl(settings.getString("control", "2"));

		// Filas de musica y efectos
		activity.txtMusica = crearInterruptor("musica", R.string.sonido, activity.CAMERA_HEIGHT * 0.5f);
		// The effects row's name text is not kept; only the music row's is stored on the activity.
		crearInterruptor("efectos", R.string.efectos, activity.CAMERA_HEIGHT * 0.66f);

		// Cartel volver
		Text miTextoVolver = new Text(0, 0, activity.mFuenteAzul, activity.getResources().getString(R.string.volver),
				activity.getVertexBufferObjectManager());
		// Unlike the icons and switches, this handler does not check the action, so any touch
		// event on the sign, down, move or up, opens EscenaSplash.
		Sprite spriteCartelVolver = new Sprite(activity.CAMERA_WIDTH * 0.05f, activity.CAMERA_HEIGHT * 0.83f,
				activity.texturaCartel, activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				activity.setCurrentScene(new EscenaSplash());
				return true;
			}
		};
		Sprite spriteVolver = new Sprite(0, 0, activity.texturaVolver, activity.getVertexBufferObjectManager());
		spriteVolver.setHeight(miTextoVolver.getHeight());
		spriteVolver.setWidth(miTextoVolver.getHeight());
		spriteCartelVolver.setUserData("cartelVolver");
		// Sign width is icon + 1.4 × text, and the text starts at icon + 0.2 × text, leaving 0.2 ×
		// text on its right; for an icon of 40 and text of 100 the sign is 180 wide and the text
		// spans 60 to 160.
		spriteCartelVolver.setWidth(spriteVolver.getWidth() + miTextoVolver.getWidth() * 1.4f);
		spriteCartelVolver.setHeight(miTextoVolver.getHeight() * 1.2f);
		// The sign is 1.2 × the text height, so the icon (as tall as the text) and the text both
		// sit 0.1 × text height from its top.
		spriteVolver.setY((spriteCartelVolver.getHeight() - spriteVolver.getHeight()) / 2);
		miTextoVolver.setX(spriteVolver.getWidth() + miTextoVolver.getWidth() * 0.2f);
		miTextoVolver.setY((spriteCartelVolver.getHeight() - miTextoVolver.getHeight()) / 2);
		spriteCartelVolver.attachChild(spriteVolver);
		spriteCartelVolver.attachChild(miTextoVolver);
		this.attachChild(spriteCartelVolver);
		// Without registering, onAreaTouched is never called.
		registerTouchArea(spriteCartelVolver);
	}

	// Un icono de control; al pulsarlo se guarda y se marca.
	private Sprite crearControl(final String valor, ITextureRegion textura, float x, float y) {
		// Only ACTION_DOWN saves and moves the arrow; returning true consumes every event on the
		// icon, including moves and the lift.
		Sprite sprite = new Sprite(x, y, textura, activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// commit writes synchronously before the arrow moves; its boolean result is
					// not checked.
					settings.edit().putString("control", valor).commit();
					marcarControl(valor);
				}
				return true;
			}
		};
		sprite.setUserData("control_" + valor);
		this.attachChild(sprite);
		registerTouchArea(sprite);
		return sprite;
	}

	private void marcarControl(String valor) {
		// Any value other than "0" or "1", an unknown one included, marks the finger icon.
		Sprite elegido = valor.equals("0") ? activity.SpriteMando : valor.equals("1") ? activity.controlTelefono : spriteDedo;
		// Centres the arrow under the icon: an icon at x 448, 64 wide, and a 32-wide arrow give
		// 448 + 32 − 16 = 464.
		activity.SpriteFlecha.setX(elegido.getX() + elegido.getWidth() / 2 - activity.SpriteFlecha.getWidth() / 2);
	}

	/*
	 * Una fila con su nombre y un cartel si / no. Una pulsacion cambia el valor, lo guarda y aplica
	 * el volumen como hace EscenaSplash: "0" silencia, cualquier otro valor suena; sin valor guardado
	 * suena.
	 */
	private Text crearInterruptor(final String clave, int idNombre, float y) {
		// Returns only the name text; the value text lives inside the sign, and the sign's touch
		// handler keeps both the value text and the sign.
		Text nombre = new Text(activity.CAMERA_WIDTH * 0.05f, y, activity.mFuenteAzul, activity.getResources().getString(idNombre),
				activity.getVertexBufferObjectManager());
		nombre.setUserData("txt_" + clave);
		this.attachChild(nombre);
		final String si = activity.getResources().getString(R.string.si);
		final String no = activity.getResources().getString(R.string.no);
		// Created with the longer word, so the text can hold either.
		final Text valor = new Text(0, 0, activity.mFuenteAzul, si.length() >= no.length() ? si : no,
				activity.getVertexBufferObjectManager());
		valor.setUserData("valor_" + clave);
		final Sprite cartel = new Sprite(activity.CAMERA_WIDTH * 0.55f, y, activity.texturaCartel, activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Toggles from the stored value with default "1": "0" becomes "1", and
					// anything else, an empty preference included, becomes "0". So a first tap
					// with nothing saved turns the sound off.
					String nuevo = settings.getString(clave, "1").equals("0") ? "1" : "0";
					settings.edit().putString(clave, nuevo).commit();
					// Here this is the sign sprite itself, used to centre the text inside it.
					mostrarInterruptor(clave, valor, this);
				}
				return true;
			}
		};
		cartel.setUserData("cartel_" + clave);
		// Sized from the text while it holds the longer word, before mostrarInterruptor swaps in
		// the shown word.
		cartel.setWidth(valor.getWidth() * 2);
		cartel.setHeight(valor.getHeight() * 1.2f);
		cartel.attachChild(valor);
		this.attachChild(cartel);
		registerTouchArea(cartel);
		// Shows the saved state and also applies it to the engine's volume as the scene is built.
		mostrarInterruptor(clave, valor, cartel);
		return nombre;
	}

	/**
	 * Re-centres the text on each call, because "yes" and "no" differ in width; any key other than
	 * "musica" sets the sound manager's volume.
	 */
	private void mostrarInterruptor(String clave, Text valor, Sprite cartel) {
		boolean encendido = !settings.getString(clave, "1").equals("0");
		valor.setText(activity.getResources().getString(encendido ? R.string.si : R.string.no));
		valor.setX(cartel.getWidth() / 2 - valor.getWidth() / 2);
		valor.setY(cartel.getHeight() / 2 - valor.getHeight() / 2);
		if (clave.equals("musica")) activity.getEngine().getMusicManager().setMasterVolume(encendido ? 1.0f : 0);
		else activity.getEngine().getSoundManager().setMasterVolume(encendido ? 1.0f : 0);
	}
}
