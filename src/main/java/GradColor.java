import java.awt.Color;

/**
 * A 64-entry colour ramp, indexed by a 0 to 255 shade.
 */
public class GradColor
{
	protected	static final int SUU_COL = 64;
	protected	static final int MAX_AIDA = 4;	// 4倍まで
	protected	Color[]	cols;

	protected	int	aida;

	private boolean r,g,b;

	public GradColor(boolean r,boolean g,boolean b)
	{
		cols = new Color[SUU_COL];

		this.r = r;
		this.g = g;
		this.b = b;
	}

	public GradColor(Color col0,Color col1)
	{
		cols = new Color[SUU_COL];

		double	r = col0.getRed();
		double	g = col0.getGreen();
		double	b = col0.getBlue();

		// The ramp stops one step short, so the last entry is col0 plus 63/64 of the difference.
		double	dr = (col1.getRed()-r)/SUU_COL;
		double	dg = (col1.getGreen()-g)/SUU_COL;
		double	db = (col1.getBlue()-b)/SUU_COL;

		for(int i=0;i<SUU_COL;i++)
		{
			cols[i] =
				new Color((int)r,(int)g,(int)b);

			r+=dr;g+=dg;b+=db;
			if(r>255)r=255;
			if(g>255)g=255;
			if(b>255)b=255;
			if(r<0)r=0;
			if(g<0)g=0;
			if(b<0)b=0;
		}
	}

	public void	setCols(int aida,int nou)
	{
		// aida (percent) maps to step 0 to 4, and integer division truncates: aida 24 gives 0, a
		// flat ramp. With aida 50 and nou 100, step is 2 and the ramp starts at 128 and reaches
		// 254. The start is kept within 255.
		int step = (aida*MAX_AIDA)/100;
		int start = Math.min(255, (256-step*SUU_COL)*nou/100);

		double	r=0;
		double	g=0;
		double	b=0;

		double	dr=0;
		double	dg=0;
		double	db=0;
		if(this.r)
		{
			r = start;
			dr = step;
		}
		if(this.g)
		{
			g = start;
			dg = step;
		}
		if(this.b)
		{
			b = start;
			db = step;
		}


		for(int i=0;i<SUU_COL;i++)
		{
			cols[i] =
				new Color((int)r,(int)g,(int)b);

			r+=dr;g+=dg;b+=db;
			if(r>255)r=255;
			if(g>255)g=255;
			if(b>255)b=255;
		}
	}


	public Color	getColor(int n)
	{
		// n must lie in 0 to 255; dividing by 4 gives indices 0 to 63.
		return cols[n/MAX_AIDA];
	}
}
