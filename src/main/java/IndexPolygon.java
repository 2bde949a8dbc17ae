/*
 * Polygon face stored as indices into vertex coordinate arrays that the caller owns. Subclasses
 * paint by resolving the indices into the one static Polygon, whose contents hold only until the
 * next makePolygon call from any instance. A face can be read from a stream as a count followed by
 * that many indices, with '#' starting a comment.
 */
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

abstract class IndexPolygon {
    private static final int SUU_POINT = 10;
    protected int[] indexs;
    protected int indexSuu;
    /**
     * Holds a fixed 10 points, so indexSuu must not exceed 10 when makePolygon runs.
     */
    protected static Polygon poly = new Polygon(new int[SUU_POINT], new int[SUU_POINT], SUU_POINT);

    protected IndexPolygon(int[] indexs, int indexSuu) {
	this.indexs = indexs;
	this.indexSuu = indexSuu;
    }
    protected IndexPolygon(InputStream st) throws IOException {
	fromString(st);
    }
    public abstract void paint(Graphics g, int[] orgxs, int[] orgys);

    public String toString() {
	String ret = new String();
	ret = ret + indexSuu;
	for(int i=0; i<indexSuu; i++) {
	    ret = ret + " " + indexs[i];
	}
	return ret;
    }
    public void reverse() {
	int indexrev[] = new int[indexSuu];
	int i;
	for(i=0; i<indexSuu; i++) {
	    indexrev[i] = indexs[i];
	}
	for(i=0; i<indexSuu; i++) {
	    indexs[i] = indexrev[indexSuu-1-i];
	}
    }
    protected void fromString(InputStream st) throws IOException {
	StreamTokenizer stk = new StreamTokenizer(st);
	stk.commentChar('#');
	stk.nextToken();
	indexSuu = (int)stk.nval;
	indexs = new int[indexSuu];
	for(int i=0; i<indexSuu; i++) {
	    stk.nextToken();
	    indexs[i] = (int)stk.nval;
	}
    }
    protected void makePolygon(int[] orgxs, int[] orgys) {
	for(int i=0; i<indexSuu; i++) {
	    poly.xpoints[i] = orgxs[indexs[i]];
	    poly.ypoints[i] = orgys[indexs[i]];
	}
	poly.npoints = indexSuu;
    }
    //static method
    public static int getMukiPolygon(Polygon p) {
	int x1 = p.xpoints[1], y1 = p.ypoints[1];
	int x2 = p.xpoints[2], y2 = p.ypoints[2];
	int x3 = p.xpoints[0], y3 = p.ypoints[0];
	// Computes the cross product of the two edges that start at point 1, and its sign gives the
	// winding; for example, p1=(0,0), p2=(1,0) and p0=(0,1) give 1.
	return (x2-x1)*(y3-y1)-(x3-x1)*(y2-y1);
    }
}
