/*
 * Holds parallel x and y int arrays with a count suu, which can be zeroed, copied from another
 * instance, or written into a Polygon's vertices.
 */
import java.awt.Polygon;

public class Array2dPoints
{
	int x[];
	int y[];
	int suu;
	public Array2dPoints(int x[], int y[], int suu)
	{
		this.x=x;
		this.y=y;
		this.suu=suu;
	}
	public Array2dPoints(int suu)
	{
		x=new int[suu];
		y=new int[suu];
		this.suu=suu;
	}
	public void init()
	{
		for(int i=0;i<suu;++i)
		{
			x[i]=0;
			y[i]=0;
		}
	}
	public void set(Array2dPoints a)
	{
		for(int i=0;i<suu;++i)
		{
			x[i]=a.x[i];
			y[i]=a.y[i];
		}
	}
	public void makePolygon(Polygon poly)
	{
		// Bounded by poly.npoints, not suu.
		for(int i=0;i<poly.npoints;++i)
		{
			poly.xpoints[i]=this.x[i];
			poly.ypoints[i]=this.y[i];
		}
	}
}
