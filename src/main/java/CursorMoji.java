/*
 * Types a string out one character per update with a blinking block cursor after the last revealed
 * character, staying visible for the string length plus an extra frame count.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class CursorMoji extends Moji {
	private int index, cnt, len;
	private static final int blinkInterval = 4;
	private int rectX, rectY, rectNx, rectNy;
	private boolean rectBrink;
	private boolean visibleCursor; // カーソルの表示・非表示
	
	public void init(String s, Color c, Font f, FontMetrics fm,
		int sx, int sy) {
		
		super.init(s, c, f, fm, sx, sy);
		
		rectNy = strHeight >> 2;
		len = str.length();
		index = len;
		cnt = 0;
	}

	// 表示期間は文字数に追加時間を足した長さ
	public void start(int otoTime) {
		rectX = x; rectY = y - rectNy;
		rectBrink = false;
		index = 0;
		// Visible for len + otoTime updates, e.g. 10 characters plus 5 gives 15 frames, the last 5
		// showing the full text.
		cnt = len + otoTime;
		visibleCursor = true;
	}
	
	public void stop() {
		cnt = 0;
	}
	
	public boolean getEnd() {
		if (cnt > 0) return false;
		return true;
	}

	public int getCnt() {
		return cnt;
	}
	
	public int getLen() {
		return len;
	}
	
	// カーソルを非表示する(文字列は通常のまま)
	public void cursorHide() {
		visibleCursor = false;
	}
	
	public boolean getComplete() {
		if (index < len) return false;
		return true;
	}
	
	public void paint(Graphics g) {
		if (cnt > 0) {
			g.setFont(font);
			g.setColor(col);
			g.drawString(str.substring(0, index), x, y);
			if (visibleCursor && !rectBrink) {
				g.fillRect(rectX, rectY, rectNx, rectNy);
			}
		}
	}

	public void update() {
		if (cnt > 0) {
			// The cursor is hidden on frames where the remaining count is a multiple of 4.
			rectBrink = (cnt % blinkInterval == 0);
			if (index < len) {
				rectNx = fm.stringWidth(str.substring(index, index + 1));
				rectNy = strHeight >> 2;
				// Places the cursor just after the character revealed this frame, sized to that
				// character's width.
				rectX = x + fm.stringWidth(str.substring(0, index+1));
				rectY = y - rectNy;
				index++;
			}
			cnt--;
		}
	}
}
