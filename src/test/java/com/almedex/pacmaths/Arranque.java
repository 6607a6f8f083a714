package com.almedex.pacmaths;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.almedex.splash.SplashScreenActivity;

import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game as a player does, with Robolectric as the Android host: the launcher on a
 * 1280x736 landscape screen, its 3 s, then the Principal it starts, run for a few seconds; then
 * prints the scene on screen with its texts and signs. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h736dp-land-mdpi")
public class Arranque {

	@Test
	public void jugar() {
		SplashScreenActivity lanzador = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Lets the launcher's 3 s pass on the looper clock, so it starts Principal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Robolectric records the started Intent without launching it, so Principal is built from
		// it by hand.
		Intent siguiente = shadowOf(lanzador).getNextStartedActivity();
		Principal juego = Robolectric.buildActivity(Principal.class, siguiente).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("Scene: " + juego.ESCENA_ACTUAL);
		mostrar(juego.mActualEscena, "");
	}

	private static void mostrar(IEntity entidad, String sangria) {
		// A hidden entity hides its children too, so its whole subtree is skipped.
		if (!entidad.isVisible()) return;
		float[] punto = entidad.convertLocalToSceneCoordinates(0, 0);
		String lugar = String.format(" at (%.0f, %.0f)", punto[0], punto[1]);
		if (entidad instanceof Text) {
			System.out.println(sangria + "text \"" + ((Text) entidad).getText() + "\"" + lugar);
		} else if (entidad instanceof Sprite && String.valueOf(entidad.getUserData()).toLowerCase().contains("cartel")) {
			System.out.println(sangria + "sign " + entidad.getUserData() + lugar);
			sangria += "  ";
		}
		for (int i = 0; i < entidad.getChildCount(); i++) mostrar(entidad.getChildByIndex(i), sangria);
	}
}
