/*
 * Spawner that starts a Zako4 from the same start point every five updates, five in all, and then
 * stops itself. It draws nothing and never collides.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class Mzako4 extends D3Sprite {
    protected static final int SUU_MEMBER = 5;
    protected static final int MAX_INTERVAL = 4;
    protected int member, interval;
    private G3 main;

    public Mzako4(Applet applet) {
	main = (G3)applet;
    }
    public void init() {
	super.init();
	member = 0;
	interval = 0;
	pos.set(Enemy.getStartSCS2(G3.width, G3.height));
    }
    public void update() {
	if (!enabled) {
	    return;
	}
	interval--;
	// interval goes from 0 to -1 on the first update, so the first spawn is immediate, then counts
	// 4 down to -1 between spawns. The sixth expiry stops the spawner, and an empty pool still
	// uses up a member.
	if (interval < 0) {
	    member++;
	    if (member > SUU_MEMBER) {
		stop();
		return;
	    }
	    interval = MAX_INTERVAL;
	    
	    Zako4 zako4 = (Zako4)main.msm.getStartItem(G3.KIND_ZAKO4);
	    if (zako4 != null) {
		makeMember(zako4);
	    }
	}
    }
    protected void makeMember(Zako4 p) {
	p.init(pos);
	p.start();
    }
    public void paint(Graphics g, Camera cam) {
    }
    public boolean AtariHantei(D3Sprite p) {
	return false;
    }

}
