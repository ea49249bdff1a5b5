/*
 * Builds the high-score screen: a title, four score labels (one per game mode and match mode
 * pair), a hint line, and Leaderboards and Main Menu buttons, all held in one GuiGroup and laid
 * out as fractions of the initial window size. Touches are converted to camera coordinates and
 * passed to the group's hit tests, which fire the listeners set in the constructor. Score text
 * comes from game.callback and is re-read at construction, on resume, and every three seconds
 * while rendering.
 */
package com.evterel.mindresolve;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.evterel.gdxgui.GenFontDraw;
import com.evterel.gdxgui.GuiGroup;
import com.evterel.gdxgui.GuiSprite;
import com.evterel.gdxgui.NinePatchButton;
import com.evterel.mindresolve.sprites.Shape;

public class ScoreScreen extends InputAdapter implements Screen {
   
   /**
    * Seconds, since render adds each frame's delta to currefresh and compares against it.
    */
   static final float REFRESH_PERIOD = 3;

   /**
    * Reused by every touch handler; each one overwrites it before use, so it carries nothing
    * between events.
    */
   Vector3 lastTouch;
   
   MRGame game;
   
   OrthographicCamera camera;
   
   GuiGroup gui;
   
   /**
    * These four labels are fields, unlike the other labels, because refresh_scores rewrites their
    * text after construction.
    */
   GenFontDraw timecolor;
   GenFontDraw timeshape;
   GenFontDraw movecolor;
   GenFontDraw moveshape;
   
   float currefresh = 0;
   
   public ScoreScreen(final MRGame game) {
      lastTouch = new Vector3();
      
      this.game = game;

      camera = new OrthographicCamera();
      // Sized once to the window; resize is empty, so the layout keeps these dimensions for the
      // screen's lifetime.
      camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      
      // Every position and text height below is a fraction of these; on an 800-unit-high view the
      // title is 64 units tall and sits 16 below the top.
      float w = camera.viewportWidth;
      float h = camera.viewportHeight;

      gui = new GuiGroup();
      
      GenFontDraw scores = new GenFontDraw(Assets.closestFont(0.08f * h, camera), 
            "High Scores", camera);
      scores.setTextHeight(0.08f * h).centerHoriz().setBelowTop(0.02f * h);
      gui.add(scores);
      
      // This text is only a prefix; refresh_scores, run at the end of the constructor, replaces it
      // with the same words followed by the score.
      timecolor = new GenFontDraw(Assets.closestFont(0.03f * h, camera),
            "Timed match by color:", camera);
      timecolor.setTextHeight(0.03f * h).setBelowOther(scores, 0.10f * h).setX(0.1f * w);
      gui.add(timecolor);
      
      timeshape = new GenFontDraw(Assets.closestFont(0.03f * h, camera),
            "Timed match by shape:", camera);
      timeshape.setTextHeight(0.03f * h).setBelowOther(timecolor, 0.03f * h).setX(0.1f * w);
      gui.add(timeshape);
      
      movecolor = new GenFontDraw(Assets.closestFont(0.03f * h, camera),
            "Moves match by color:", camera);
      movecolor.setTextHeight(0.03f * h).setBelowOther(timeshape, 0.03f * h).setX(0.1f * w);
      gui.add(movecolor);

      moveshape = new GenFontDraw(Assets.closestFont(0.03f * h, camera),
            "Moves match by shape:", camera);
      moveshape.setTextHeight(0.03f * h).setBelowOther(movecolor, 0.03f * h).setX(0.1f * w);
      gui.add(moveshape);

      
      // The score is fetched again when touched, so the shared value can differ from the label,
      // which may be up to three seconds old.
      timecolor.setTouchListener(new GuiSprite.TouchListener() {
         @Override
         public void touched() {
            game.callback.shareHighScore(
                  game.callback.getHighScore(GameScreen.GameMode.TIME, GameScreen.MatchMode.COLOR),
                  GameScreen.GameMode.TIME, GameScreen.MatchMode.COLOR);
         }
      });
      
      
      timeshape.setTouchListener(new GuiSprite.TouchListener() {
         @Override
         public void touched() {
            game.callback.shareHighScore(
                  game.callback.getHighScore(GameScreen.GameMode.TIME, GameScreen.MatchMode.SHAPE),
                  GameScreen.GameMode.TIME, GameScreen.MatchMode.SHAPE);
         }
      });
      
      movecolor.setTouchListener(new GuiSprite.TouchListener() {
         @Override
         public void touched() {
            game.callback.shareHighScore(
                  game.callback.getHighScore(GameScreen.GameMode.MOVES, GameScreen.MatchMode.COLOR),
                  GameScreen.GameMode.MOVES, GameScreen.MatchMode.COLOR);
         }
      });
      
      moveshape.setTouchListener(new GuiSprite.TouchListener() {
         @Override
         public void touched() {
            game.callback.shareHighScore(
                  game.callback.getHighScore(GameScreen.GameMode.MOVES, GameScreen.MatchMode.SHAPE),
                  GameScreen.GameMode.MOVES, GameScreen.MatchMode.SHAPE);
         }
      });
      
      GenFontDraw sharelabel = new GenFontDraw(Assets.closestFont(0.02f * h, camera),
         "Touch a score to share", camera);
      sharelabel.setTextHeight(0.02f * h).centerHoriz().setBelowOther(moveshape, 0.02f * h)
         .setColor(0.7f, 0.0f, 0.0f, 1.0f);
      gui.add(sharelabel);

      
      GenFontDraw leaderboardLabel = new GenFontDraw(Assets.closestFont(0.04f * h, camera), "Leaderboards", camera);
      leaderboardLabel.setTextHeight(0.04f * h).centerHoriz().setBelowOther(sharelabel, 0.08f * h);
      // Shape.colors[4] below needs the palette to hold at least five entries.
      NinePatchButton leaderButton = new NinePatchButton(leaderboardLabel, camera, Assets.uiButton, 0.03f * h);
      leaderButton.overrideWidth(0.45f * w)
         .setColor(Shape.colors[4]);
      
      GenFontDraw mainlabel = new GenFontDraw(Assets.closestFont(0.04f * h, camera), "Main Menu", camera);
      // Placed relative to leaderButton, so that button must already exist and be positioned.
      mainlabel.setTextHeight(0.04f * h).centerHoriz().setBelowOther(leaderButton, 0.03f * h);
      NinePatchButton mainButton = new NinePatchButton(mainlabel, camera, Assets.uiButton, 0.03f * h);
      mainButton.overrideWidth(0.45f * w)
         .setColor(Shape.colors[3]);
      
      leaderButton.setTouchListener(new GuiSprite.TouchListener() {
         @Override
         public void touched() {
            game.callback.showLeaderboards();
         }
      });
      
      mainButton.setTouchListener(new GuiSprite.TouchListener() {
         @Override
         public void touched() {
            game.setScreen(game.menu);
         }
      });
         
      gui.add(leaderButton);
      gui.add(mainButton);
      
      // Fills in the scores before the first frame is drawn.
      refresh_scores();
   }
   
   // InputProcessor methods /////////////////////////////////////////////////////////////////
   
   public boolean touchDown (int screenX, int screenY, int pointer, int button) {
      // Screen coordinates have y pointing down; unprojecting maps them into the y-up camera space
      // the GUI was laid out in, and the hit result tells libGDX whether the event was consumed.
      lastTouch.set(screenX, screenY, 0);
      camera.unproject(lastTouch);
      return gui.hitDown(lastTouch.x, lastTouch.y);
   }
   
   public boolean touchUp (int screenX, int screenY, int pointer, int button) {
      lastTouch.set(screenX, screenY, 0);
      camera.unproject(lastTouch);
      return gui.hitUp(lastTouch.x, lastTouch.y);
   }
   
   public boolean touchDragged (int screenX, int screenY, int pointer) {
      lastTouch.set(screenX, screenY, 0);
      camera.unproject(lastTouch);
      return gui.hitDrag(lastTouch.x, lastTouch.y);
   }
   
   // Screen methods /////////////////////////////////////////////////////////////////
   
   @Override
   public void render(float delta) {
      Gdx.gl.glClearColor(1, 1, 1, 1);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      
      // At 60 frames per second (delta about 0.0167) this passes 3 after roughly 181 frames;
      // resetting to 0 discards the overshoot.
      currefresh += delta;
      if (currefresh > REFRESH_PERIOD) {
         currefresh = 0;
         refresh_scores();
      }
      
      // The batch belongs to game, so this screen's projection is set on it before each use.
      game.batch.setProjectionMatrix(camera.combined);
      game.batch.begin();

      gui.draw(game.batch);
      
      game.batch.end();
   }
   
   @Override
   public void resize(int width, int height) {
   }

   @Override
   public void show() {
      // Without this, touches and keys would not reach this screen; catching the back key routes
      // it to keyDown instead of the system default.
      Gdx.input.setInputProcessor(this);
      Gdx.input.setCatchBackKey(true);
   }

   @Override
   public void hide() {
      Gdx.input.setCatchBackKey(false);
   }

   @Override
   public void pause() {
   }

   @Override
   public void resume() {
      // Refreshes at once so the labels do not wait for the three-second timer after returning.
      refresh_scores();
   }

   @Override
   public void dispose() {
   }
   
   @Override
   public boolean keyDown(int keycode) {
      // Returning true consumes the back key; any other key is left unhandled.
      if (keycode == Keys.BACK) {
         game.setScreen(game.menu);
         return true;
      }
      return false;
   }

   /**
    * Reads one high score for each of the four mode and match pairs and appends it to a fixed
    * label prefix.
    */
   private void refresh_scores() {
      timecolor.setText("Timed match by color: " + 
            game.callback.getHighScore(GameScreen.GameMode.TIME, GameScreen.MatchMode.COLOR));
      timeshape.setText("Timed match by shape: " + 
            game.callback.getHighScore(GameScreen.GameMode.TIME, GameScreen.MatchMode.SHAPE));
      movecolor.setText("Moves match by color: " + 
            game.callback.getHighScore(GameScreen.GameMode.MOVES, GameScreen.MatchMode.COLOR));
      moveshape.setText("Moves match by shape: " + 
            game.callback.getHighScore(GameScreen.GameMode.MOVES, GameScreen.MatchMode.SHAPE));
   }
}
