/*
 * Single text label that stores a string, a color and a font, and computes where to draw it inside
 * a width by height area. init must run first, because it measures the text. The stored y is the
 * drawString baseline, so setY and getY shift by chouseiHeight to work in terms of the top edge.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Moji {
    protected String str;
    protected Color col;
    protected Font font;
    protected FontMetrics fm;
    protected int strWidth, strHeight, chouseiHeight;
    protected int x, y;
    protected int width, height;

    public void init(String _str, Color _col, Font _font, FontMetrics _fm,
		     int _width, int _height) {
	str = _str;
	col = _col;
	font = _font;
	fm = _fm;
	width = _width;
	height = _height;
	strWidth = fm.stringWidth(str);
	strHeight = fm.getHeight();
	// About three quarters of the font height; for example, 16 gives 8+4=12, and setCenterY with a
	// height of 200 then gives 92+12=104.
	chouseiHeight = (strHeight >> 1) + (strHeight >> 2);
	setCenterX();
	setCenterY();
    }
    public void setCenterX() {
	x = (width - strWidth) >> 1;
    }
    public void setCenterY() {
	y = ((height - strHeight) >> 1) + chouseiHeight;
    }
    public void setRightX(int space) { //widthの右からspaceだけ空けて表示
	x = width - strWidth - space;
    }
    public void setLeftX(int _x) {
	x = _x;
    }
    public void setTopY(int _y) {
	y = _y;
    }
    public void setBottomY(int space) {
	y = height - strHeight - space;
    }
    public void setX(int _x) { //左からはかる
	x = _x;
    }
    public void setY(int _y) { //上からはかる
	y = _y + chouseiHeight;
    }
    public int getX() {
	return x;
    }
    public int getY() { //上からはかる
	return y - chouseiHeight;
    }
    public int getWidth() {
	return strWidth;
    }
    public int getHeight() {
	return strHeight;
    }
    public void paint(Graphics g) {
	g.setFont(font);
	g.setColor(col);
	g.drawString(str, x, y);
    }
}
