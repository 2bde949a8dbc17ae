/*
 * One-shot spawner: init picks a random side from 0 to 3 and starts up to five Battle7 enemies at
 * staggered start parameters. update stops it on its first frame, and it draws nothing and never
 * collides.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class Mbattle7 extends D3Sprite {
    protected static final int SUU_MEMBER = 5;
    private int ichi, par;
    private static int ZOUBUN = 16;
    private G3 main;

    public Mbattle7(Applet applet) {
	main = (G3)applet;
    }
    public void init() {
	super.init();
	ichi = (int)(4 * Math.random());
	par = 0;	
	for(int i=0; i<SUU_MEMBER; i++) {
	    // par runs 16, 32, 48, 64, 80, and it still advances when the pool has no free Battle7.
	    par += ZOUBUN;
	    Battle7 battle7 = (Battle7)main.msm.getStartItem(G3.KIND_BAT7);
	    if (battle7 == null) {
		continue;
	    }
	    battle7.init(Enemy.getStartSCS2(ichi, par, G3.width, G3.height));
	    battle7.start();
	}
    }
    public void update() {
	stop();
    }
    public void paint(Graphics g, Camera cam) {
    }
    public boolean AtariHantei(D3Sprite p) {
	return false;
    }
}
