/*
 * Keeps an ordered list of GUI sprites and passes each draw, update and touch call to all of them
 * in insertion order. The touch methods call every sprite even after one reports a hit, so each
 * sprite can reset its own pressed state. They return true if any sprite reported a hit.
 */
package com.evterel.gdxgui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class GuiGroup {

	ArrayList<GuiSprite> objs = new ArrayList<>();

	public void add(GuiSprite obj) {
		objs.add(obj);
	}

	public boolean remove(GuiSprite obj) {
		return objs.remove(obj);
	}

	public void draw(SpriteBatch batch) {
		for (GuiSprite obj : objs) {
			obj.draw(batch);
		}
	}

	public void update() {
		for (GuiSprite obj : objs) {
			obj.update();
		}
	}

	public boolean hitUp(float x, float y) {
		boolean ret = false;
		for (GuiSprite obj : objs) {
			// The non-short-circuit OR keeps later sprites receiving the event after a hit.
			ret |= obj.hitUp(x, y);
		}
		return ret;
	}

	public boolean hitDown(float x, float y) {
		boolean ret = false;
		for (GuiSprite obj : objs) {
			ret |= obj.hitDown(x, y);
		}
		return ret;
	}

	public boolean hitDrag(float x, float y) {
		boolean ret = false;
		for (GuiSprite obj : objs) {
			ret |= obj.hitDrag(x, y);
		}
		return ret;
	}
}
