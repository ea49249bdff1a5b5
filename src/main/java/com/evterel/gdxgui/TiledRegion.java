package com.evterel.gdxgui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws a single TextureRegion tiled as needed over the tile size, which
 * defaults to the viewport size of the camera passed in.
 */
public class TiledRegion extends GuiSprite {

	float tileWidth, tileHeight;

	public TiledRegion(Camera c, TextureRegion region) {
		super(c, region);
		setPosition(0, 0);
		// By default the tiled area covers one camera viewport.
		this.tileWidth = c.viewportWidth;
		this.tileHeight = c.viewportHeight;
	}

	public void setTileSize(float w, float h) {
		this.tileWidth = w;
		this.tileHeight = h;
	}

	@Override
	public void draw(Batch batch) {
		float drawny = 0;
		float cury = getY();
		while (drawny < tileHeight) {
			// The last row and column are cut to the remaining space, so tiling ends exactly at
			// the tile size.
			float drawheight = Math.min(getHeight(), tileHeight - drawny);
			float curx = getX();
			float drawnx = 0;
			while (drawnx < tileWidth) {
				float drawwidth = Math.min(getWidth(), tileWidth - drawnx);
				// Source rectangle starts at the region's own corner in its texture and is
				// truncated to whole pixels.
				batch.draw(getTexture(), curx, cury, getRegionX(), getRegionY(),
						(int) drawwidth,
						(int) drawheight);
				drawnx += drawwidth;
				curx += drawwidth;
			}
			drawny += drawheight;
			cury += drawheight;
		}
	}
}
