/*
 * Builds and runs the main menu: a logo, a pair of time/moves toggles, a pair of color/shape
 * toggles, preview slides with captions, and Start, Scoreboard and About buttons, all sized and
 * placed as fractions of the window width w and height h, mostly relative to one another. The four
 * toggles only set matchmode or gamemode and then call updateUiForMode, which restyles every
 * toggle, slide and caption from those two fields. Start reads the fields to build the GameScreen.
 * Touches are converted to camera coordinates and passed to the shared GuiGroup, which also draws
 * everything in render.
 */
package com.evterel.mindresolve;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.evterel.gdxgui.GenFontDraw;
import com.evterel.gdxgui.GuiGroup;
import com.evterel.gdxgui.GuiSprite;
import com.evterel.gdxgui.NinePatchButton;
import com.evterel.mindresolve.sprites.Shape;

public class MenuScreen extends InputAdapter implements Screen {

	/**
	 * Alpha 0.4 dims the unselected toggle of each pair, alpha 1 shows the selected one, and alpha
	 * 0 makes a slide or caption invisible while it stays in the group.
	 */
	Color tint = new Color(1f, 1f, 1f, 0.4f);
	Color normal = new Color(1f, 1f, 1f, 1f);
	Color gone = new Color(1f, 1f, 1f, 0f);
	
	private MRGame game;
	OrthographicCamera camera;
	Vector3 lastTouch = new Vector3();
	/**
	 * Read once at construction; with the empty resize, the layout and camera stay at the startup
	 * window size.
	 */
	float w, h;
	GameScreen.MatchMode matchmode;
	GameScreen.GameMode gamemode;
	
	GuiGroup gui;
	GuiSprite timebutton;
	GuiSprite movebutton;
	GuiSprite colorbutton;
	GuiSprite shapebutton;
	
	GuiSprite colorShow;
	GuiSprite shapeShow;
	
	GenFontDraw timeLabel;
	GenFontDraw colorLabel;
	GenFontDraw moveLabel;
	GenFontDraw shapeLabel;
	
	public MenuScreen(MRGame game) {
		MRGame.log("Creating menu screen");
		this.game = game;
		camera = new OrthographicCamera();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		// With y-down false the origin is bottom-left, which is what the unproject calls in the
		// touch handlers convert into.
		camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		matchmode = GameScreen.MatchMode.COLOR;
		gamemode = GameScreen.GameMode.TIME; 
		
		gui = new GuiGroup();
		
		//Logo
		GuiSprite logo = new GuiSprite(camera, Assets.mainlogo);
		logo.setScaledSize(0.9f * w).centerHoriz().setBelowTop(0.05f * h);
		gui.add(logo);
		
		//Labels
		GenFontDraw label = new GenFontDraw(Assets.closestFont(0.03f * h, camera), "Choose your game:", camera);
		label.setTextHeight(0.03f * h).centerHoriz().setBelowOther(logo, 0.05f * h);
		gui.add(label);
		
		//Mode buttons
		float buttonSize =0.14f * w; 
		// With w = 720 each toggle is 100.8 wide and shifted 64.8 left or right, so centers sit
		// 129.6 apart and a 28.8 gap separates the two buttons of a row.
		float buttonOffset = 0.09f * w;
		timebutton = new GuiSprite(camera, Assets.timebutton);
		movebutton = new GuiSprite(camera, Assets.movesbutton);
		colorbutton = new GuiSprite(camera, Assets.colorbutton);
		shapebutton = new GuiSprite(camera, Assets.shapebutton);
		
		timebutton.setScaledSize(buttonSize).setBelowOther(label, 0.03f * h).centerHoriz().move(-buttonOffset, 0f);
		movebutton.setScaledSize(buttonSize).setBelowOther(label, 0.03f * h).centerHoriz().move(buttonOffset, 0f);
		// The second row hangs from the first row's buttons, so the buttons above must be placed
		// first.
		colorbutton.setScaledSize(buttonSize).setBelowOther(timebutton, 0.01f * h).centerHoriz().move(-buttonOffset, 0f);
		shapebutton.setScaledSize(buttonSize).setBelowOther(movebutton, 0.01f * h).centerHoriz().move(buttonOffset, 0f);
		
		gui.add(timebutton);
		gui.add(movebutton);
		gui.add(colorbutton);
		gui.add(shapebutton);
		
		timebutton.setTouchListener(new GuiSprite.TouchListener() {
			@Override public void touched () {
				gamemode = GameScreen.GameMode.TIME;
				updateUiForMode();
			}
		});
		movebutton.setTouchListener(new GuiSprite.TouchListener() {
			@Override public void touched () {
				gamemode = GameScreen.GameMode.MOVES;
				updateUiForMode();
			}
		});
		colorbutton.setTouchListener(new GuiSprite.TouchListener() {
			@Override public void touched () {
				matchmode = GameScreen.MatchMode.COLOR;
				updateUiForMode();
			}
		});
		shapebutton.setTouchListener(new GuiSprite.TouchListener() {
			@Override public void touched () {
				matchmode = GameScreen.MatchMode.SHAPE;
				updateUiForMode();
			}
		});
		
		//Mode descriptions
		colorShow = new GuiSprite(camera, Assets.bycolorslide);
		colorShow.setScaledSize(0.2f*w).centerVert().setX(0.04f*w);
		gui.add(colorShow);
		
		shapeShow = new GuiSprite(camera, Assets.byshapeslide);
		// Uses the width after scaling to right-align the slide with the same 0.04w margin
		// colorShow has on the left.
		shapeShow.setScaledSize(0.2f*w).centerVert().setX(w - shapeShow.getWidth() - 0.04f*w);
		gui.add(shapeShow);
		
		//Mode labels
		timeLabel = new GenFontDraw(Assets.closestFont(0.02f*h, camera), "60 Seconds", camera);
		// Time and moves captions sit above the two slides; match captions sit below them.
		timeLabel.setTextHeight(0.02f*h).centerHorizInside(colorShow).setAboveOther(colorShow, 0.005f*h);
		gui.add(timeLabel);
		
		colorLabel = new GenFontDraw(Assets.closestFont(0.02f*h, camera), "Match by Color", camera);
		colorLabel.setTextHeight(0.02f*h).centerHorizInside(colorShow).setBelowOther(colorShow, 0.005f*h);
		gui.add(colorLabel);
		
		moveLabel = new GenFontDraw(Assets.closestFont(0.02f*h, camera), "25 Moves", camera);
		moveLabel.setTextHeight(0.02f*h).centerHorizInside(shapeShow).setAboveOther(shapeShow, 0.005f*h);
		gui.add(moveLabel);
		
		shapeLabel = new GenFontDraw(Assets.closestFont(0.02f*h, camera), "Match by Shape", camera);
		shapeLabel.setTextHeight(0.02f*h).centerHorizInside(shapeShow).setBelowOther(shapeShow, 0.005f*h);
		gui.add(shapeLabel);
		
		//Start button
		GenFontDraw startLabel = new GenFontDraw(Assets.closestFont(0.04f*h, camera), "Start", camera);
		// The label is positioned before the button is built around it, which is how each button
		// gets its place; each following button is laid out below the previous one.
		startLabel.setTextHeight(0.04f*h).centerHoriz().setBelowOther(shapebutton, 0.05f*h);
		NinePatchButton startButton = new NinePatchButton(startLabel, camera, Assets.uiButton, 0.05f*h);
		// All three buttons get the same 0.38w width so they line up regardless of label length.
		startButton.overrideWidth(0.38f*w).setColor(Shape.colors[4]);
		gui.add(startButton);
		
		//Scores button
		GenFontDraw scoreLabel = new GenFontDraw(Assets.closestFont(0.04f*h, camera), "Scoreboard", camera);
		scoreLabel.setTextHeight(0.04f*h).centerHoriz().setBelowOther(startButton, 0.05f*h);
		NinePatchButton scoreButton = new NinePatchButton(scoreLabel, camera, Assets.uiButton, 0.05f*h);
		scoreButton.overrideWidth(0.38f*w).setColor(Shape.colors[3]);
		gui.add(scoreButton);
		
		//About button
		GenFontDraw aboutLabel = new GenFontDraw(Assets.closestFont(0.04f*h, camera), "About", camera);
		aboutLabel.setTextHeight(0.04f*h).centerHoriz().setBelowOther(scoreButton, 0.05f*h);
		NinePatchButton aboutButton = new NinePatchButton(aboutLabel, camera, Assets.uiButton, 0.05f*h);
		aboutButton.overrideWidth(0.38f*w).setColor(Shape.colors[1]);
		gui.add(aboutButton);
		
		//Listeners for the start, scoreboard and about buttons
		startButton.setTouchListener(new GuiSprite.TouchListener() {
			@Override public void touched() {
				// Captures the mode fields at touch time, so the last toggles chosen decide the
				// game.
				game.setScreen(new GameScreen(game, matchmode, gamemode));
			}
		});
		scoreButton.setTouchListener(new GuiSprite.TouchListener() {
			@Override public void touched() {
				game.setScreen(new ScoreScreen(game));
			}
		});
		aboutButton.setTouchListener(new GuiSprite.TouchListener() {
			@Override public void touched() {
				game.callback.showAbout();
			}
		});
		
		// Must run after every toggle, slide and caption is assigned, since it styles all of them;
		// it applies the starting TIME/COLOR selection.
		updateUiForMode();
	}
	
	/**
	 * Each branch sets both members of its pair, so exactly one toggle per pair is at full alpha
	 * and only the matching caption and slide are visible.
	 */
	private void updateUiForMode () {
		if (gamemode == GameScreen.GameMode.TIME) {
			timebutton.setColor(normal);
			movebutton.setColor(tint);
			
			timeLabel.setColor(Color.BLACK);
			moveLabel.setColor(gone);
		} else {
			timebutton.setColor(tint);
			movebutton.setColor(normal);
			
			timeLabel.setColor(gone);
			moveLabel.setColor(Color.BLACK);
		}
		
		if (matchmode == GameScreen.MatchMode.COLOR) {
			colorbutton.setColor(normal);
			shapebutton.setColor(tint);
			
			shapeShow.setColor(gone);
			colorShow.setColor(normal);
			
			shapeLabel.setColor(gone);
			colorLabel.setColor(Color.BLACK);
		} else {
			colorbutton.setColor(tint);
			shapebutton.setColor(normal);
			
			shapeShow.setColor(normal);
			colorShow.setColor(gone);
			
			shapeLabel.setColor(Color.BLACK);
			colorLabel.setColor(gone);
		}
	}
	
	/**
	 * Clears to white each frame, then draws the whole group in one batch using this screen's
	 * camera.
	 */
	@Override public void render(float delta) {
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		
		gui.draw(game.batch);
		
		game.batch.end();
	}

	@Override public void resize(int width, int height) {}
	@Override public void show() {
		// Without this, touches would not reach the handlers below after switching back to this
		// screen.
		Gdx.input.setInputProcessor(this);
	}
	@Override public void hide() {}
	@Override public void pause() {}
	@Override public void resume() {}
	@Override public void dispose() {}
	
	
	@Override
	public boolean touchDown (int screenX, int screenY, int pointer, int button) {
		// lastTouch is reused across events, so no vector is allocated per touch; unproject turns
		// window pixels (y down) into camera coordinates (y up).
		lastTouch.set(screenX, screenY, 0);
		camera.unproject(lastTouch);
		// The returned flag tells libGDX whether the group handled the touch.
		return gui.hitDown(lastTouch.x,lastTouch.y);
	}

	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		lastTouch.set(screenX, screenY, 0);
		camera.unproject(lastTouch);
		return gui.hitUp(lastTouch.x,lastTouch.y);
	}
	
	@Override
	public boolean touchDragged (int screenX, int screenY, int pointer) {
		lastTouch.set(screenX, screenY, 0);
		camera.unproject(lastTouch);
		return gui.hitDrag(lastTouch.x,lastTouch.y);
	}
}
