/*
 * Shows a centered logo for three seconds, then opens the Principal screen and closes itself.
 * AndEngine calls the three overrides in order: onCreateEngineOptions, then onCreateResources,
 * then onCreateScene. onCreateEngineOptions stores the screen size in pWidth and pHeight, and
 * onCreateScene later uses them to size and center the sprite. onCreateResources loads
 * texturaPortada, which the sprite needs before it can be built.
 */
package com.almedex.splash;

import android.content.Intent;
import android.util.DisplayMetrics;

import com.almedex.pacmaths.Principal;
import com.almedex.pacmaths.R;

import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Sets up crash reporting with the listed report fields, and shows the app name string in a toast
 * when a crash is caught.
 */
@ReportsCrashes(formKey = "", customReportContent = {ReportField.APP_VERSION_CODE,
                                                        ReportField.APP_VERSION_NAME,
                                                        ReportField.ANDROID_VERSION,
                                                        ReportField.PHONE_MODEL,
                                                        ReportField.CUSTOM_DATA,
                                                        ReportField.STACK_TRACE,
                                                        ReportField.LOGCAT },
                                                        mode = ReportingInteractionMode.TOAST,
                                                        resToastText = R.string.app_name,
                                                        mailTo = "crash-reports@studio.example")

public class SplashScreenActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener
{

	// Set from the display metrics in onCreateEngineOptions, which runs before onCreateScene reads
	// them.
	private int pWidth, pHeight; // width, height de la pantalla.
	private Camera mCamera;
	private BitmapTextureAtlas miAtlas;// Iniciamos nuestro método de textura
	private ITextureRegion texturaPortada; //Aqui vamos a guardar nuestra imagen de fondo
	private Sprite spritePortada; //Aqui vamos a guardar nuestra imagen de fondo
	Scene sceneEjemplo; //creamos nuestro scena.

	@Override
	public EngineOptions onCreateEngineOptions() {
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// modo horizontal
		pWidth = metrics.widthPixels;
		pHeight = metrics.heightPixels;
		// The camera matches the screen's pixel size, so scene coordinates are screen pixels, and
		// FillResolutionPolicy stretches the view to fill the surface.
		mCamera = new Camera(0, 0,pWidth, pHeight);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_SENSOR ,
				new FillResolutionPolicy(),
				mCamera);
		// Keeps the screen from dimming while the splash is showing.
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		return engineOptions;
	}

	@Override
	protected Scene onCreateScene()
	{
		sceneEjemplo = new Scene();

		//Aqui vamos a crear nuestro sprite para añadir la imagen de protada
		spritePortada = new Sprite(0, 0, this.texturaPortada, this.getVertexBufferObjectManager());

			// The logo fills half the screen in each direction, whatever its own aspect ratio; on
			// a 1920x1080 screen the sprite is 960x540.
			spritePortada.setWidth(pWidth/2.0f);
			spritePortada.setHeight(pHeight/2.0f);

		// Centers the sprite by taking half its size from the screen center: x = 960 - 480 = 480
		// and y = 540 - 270 = 270.
		spritePortada.setX(pWidth/2.0f - spritePortada.getWidth()/2);
		spritePortada.setY(pHeight/2.0f - spritePortada.getHeight()/2);

		sceneEjemplo.attachChild(spritePortada);

		//Esperamos 3 segundos y pasamos a la siguiente pantalla.
		this.mEngine.registerUpdateHandler(new TimerHandler(3, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)	{

				// Removes the timer from the engine's update loop before leaving this screen.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				spritePortada.detachSelf();

				Intent intent = new Intent(getApplication(), Principal.class); // Creamos la instancia para poder llamar a la siguiente pantalla
				startActivity(intent); // iniciamos el intent para la nueva pantalla.
				sceneEjemplo.detachSelf(); //detachSelf para quitarnos de enmedio esta ventana.
				// Finishing removes the splash from the back stack, so pressing back in Principal
				// does not return here.
				finish();
			}
		}));


		return sceneEjemplo;
	}

	@Override
	protected void onCreateResources()
	{
		// Asset paths below are resolved inside the gfx folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The logo is placed at 0,0 in an 800x800 atlas, so the image must fit within that size.
		miAtlas = new BitmapTextureAtlas(getTextureManager(),800,800, TextureOptions.DEFAULT);
		texturaPortada = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miAtlas, this, "jadosgameslogo.png", 0, 0);
		// The texture has to be loaded before the sprite in onCreateScene can draw it.
		miAtlas.load();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// Returning false tells the engine the touch was not handled here.
		return false;
	}
}
