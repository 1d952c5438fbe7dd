/*
 * Uses NATIVE graphics mode so that drawing the landed screen into a Bitmap yields real pixels.
 * print walks the same view tree depth first.
 */
package com.sp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone does (the README's start command): the launcher Activity of the
 * manifest, then, after the splash, the screen the app lands on, printed and saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends Phone {
	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sp");
		Activity splash = launch(launcher);
		System.out.println("Launched " + splash.getClass().getName());
		// waitFor idles the main looper until the splash finishes, for at most 15 s. Only then has
		// it started the next screen.
		waitFor(() -> splash.isFinishing());
		Activity screen = next();
		System.out.println("Landed on " + screen.getClass().getName() + ":");
		View root = screen.getWindow().getDecorView();
		print(root);
		// The decor view has its size from the setup that launch runs. A width or height of 0
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/start.png");
	}

	static void print(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			TextView tv = (TextView) view;
			// Uses the text, else the hint in brackets, else nothing. Views that show neither are
			// not printed.
			String shown = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "[" + tv.getHint() + "]";
			if (!shown.isEmpty())
				System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
