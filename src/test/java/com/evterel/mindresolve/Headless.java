package com.evterel.mindresolve;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.evterel.gdxgui.GuiSprite;
import com.evterel.mindresolve.desktop.DesktopLauncher;

import java.nio.IntBuffer;

/**
 * Test helper: libGDX's headless backend with a 480x800 portrait screen, a mocked GL whose shaders
 * compile and link, and a mocked input, so that MRGame and its screens run for real.
 */
public class Headless {

	public static final int W = 480, H = 800;
	/**
	 * Seconds that Gdx.graphics reports for each frame.
	 */
	public static float delta;
	public static Input input;

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return W;
			}

			@Override
			public int getHeight() {
				return H;
			}

			@Override
			public float getDeltaTime() {
				return delta;
			}
		};
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2))
				.put(0, (int) call.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
	}

	/**
	 * Starts a game, with no high scores kept, on a spy of the launcher's callback, and renders the
	 * two loading frames.
	 */
	public static MRGame start(DesktopLauncher callback) {
		delta = 0;
		Gdx.input = input = mock(Input.class);
		Gdx.app.getPreferences("mindresolve").clear();
		MRGame game = new MRGame(callback);
		game.create();
		game.render();
		game.render();
		return game;
	}

	public static DesktopLauncher callback() {
		return spy(new DesktopLauncher());
	}

	/**
	 * Presses and releases the middle of a sprite laid out in screen pixels.
	 */
	public static void tap(InputProcessor screen, GuiSprite s) {
		int x = Math.round(s.getX() + s.getWidth() / 2);
		int y = Math.round(H - s.getY() - s.getHeight() / 2);
		screen.touchDown(x, y, 0, 0);
		screen.touchUp(x, y, 0, 0);
	}
}
