/*
 * Player gun sprite: it draws a crosshair of four shapes at the mouse, fires a shot toward the
 * clicked screen point, and takes hits that drain the shared life and shake the background. The
 * input handlers setMousePos, mouseClick and keyboardEvent only record state. update consumes that
 * state once per frame, moving the camera with the gun's position and angle while a timed speed or
 * spin from setMove counts down. Shots are taken from the item pool in main.msm, so when the pool
 * has no free shot a click fires nothing.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class Gun extends D3Sprite {
    /**
     * Sets the shot cadence: while a click is seen on every update, cntShot runs 1, 0, -1, so one
     * shot leaves every second update. An update without a click resets it to 0, so the next click
     * fires at once.
     */
    private static final int MAX_CNT_SHOT = 1;

    private int cntShot;
    private boolean flgClick;

    private static final int SUU_KEY_BUF = 20;
    /**
     * keyboardEvent only sets slots 0 to 18, so slot 19 stays false.
     */
    private boolean[] keybuf = new boolean[SUU_KEY_BUF];

    private int cntMove, cntRoll;
    private int cntAtari;
    private static final int MIN_CNT_ATARI = 4;
    private static final int MAX_CNT_ATARI = 10;
    
    private static final int TANI = 10;
    /**
     * Paired rows of offx and offy give four quadrilaterals in pixels, one in each diagonal
     * quadrant around the mouse: row 0 upper-left, 1 upper-right, 2 lower-right, 3 lower-left.
     */
    private static final int[][] offx = {
	{-TANI, -TANI, -TANI*2, -TANI},
	{TANI, TANI*2, TANI, TANI},
	{TANI, TANI, TANI*2, TANI},
	{-TANI, -TANI*2, -TANI, -TANI},
    };
    private static final int[][] offy = {
	{-TANI, -TANI*2, -TANI, -TANI},
	{-TANI, -TANI, -TANI*2, -TANI},
	{TANI, TANI*2, TANI, TANI},
	{TANI, TANI, TANI*2, TANI},
    };
    private G3 main;

    public Gun(Applet applet) {
	main = (G3)applet;
    }
    public void init() {
	super.init();
	cntMove = 0;
	cntRoll = 0;
	cntAtari = 0;
	initBody();
	initShot();
    }
    public void initBody() {
	flgClick = false;
	cntShot = MAX_CNT_SHOT;
    }
    public void initShot() {
    }
    public void setMove(byte mode, byte value, byte count) {
	double dval;
	// For example, value 50 gives 0.5 units per update for modes 10 to 12, or PI*0.5 radians per
	// update for modes 14 to 16. Any other mode changes nothing.
	dval = value/100.0;	//0.01～1に変換
	switch(mode) {
	case 10:		//上－下
	    speed.set(0, dval, 0);
	    cntMove = count;
	    break;
	case 11:		//左－右
	    speed.set(dval, 0, 0);
	    cntMove = count;
	    break;
	case 12:		//手前－奥
	    speed.set(0, 0, dval);
	    cntMove = count;
	    break;
	case 14:
	    speAng.set(0, Math.PI*dval, 0);
	    cntRoll = count;
	    break;
	case 15:
	    speAng.set(Math.PI*dval, 0, 0);
	    cntRoll = count;
	    break;
	case 16:
	    speAng.set(0, 0, Math.PI*dval);
	    cntRoll = count;
	    break;
	}
    }
    public void update() {
	// Runs before the enabled check, so the hit shake finishes even after the gun has stopped.
	atariDemo();
	super.update();
	if (!enabled) {
	    return;
	}

	//移動・回転
	if (!speed.zero() || !speAng.zero()) {
	    main.camera.setPosAngle(pos, angle);
	}
	if (cntMove > 0) {
	    cntMove--;
	    if (cntMove <= 0) {
		// The speed lasts exactly count updates and is then cleared; a count of 0 leaves it
		// running until another setMove.
		speed.init();
	    }
	}
	if (cntRoll > 0) {
	    cntRoll--;
	    if (cntRoll <= 0) {
		speAng.init();
	    }
	}

	//ショット
	if (flgClick) {
	    cntShot--;
	    if (cntShot < 0) {
		shot(mouseX, mouseY);
		cntShot = MAX_CNT_SHOT;
	    }
	}
	else {
	    cntShot = 0;
	}
	// Each click fires only once, so another click must arrive before the next update to keep
	// firing.
	flgClick = false;
    }
    public void paint(Graphics g, Camera cam) {
	if (!visible) {
	    return;
	}
	g.setColor(G3.col_yellow);
	g.translate(mouseX, mouseY);
	for(int i=0; i<offx.length; i++) {
	    g.drawPolygon(offx[i], offy[i], offx[i].length);
	}
	g.translate(-mouseX, -mouseY);
	if (main.debug) {
	    paintKeybuf(g);
	}
    }

    private Angle3d wkAngle = new Angle3d();
    private Point3d wkPos0 = new Point3d();
    private Point3d wkPos = new Point3d();
    private Shot SHOT;
    public void shot(int mx, int my) {
	//mx,myはSCS座標,view座標系では、手前が+方向
	//wkPosはSCS位置をWCS位置に変換
	//wkAngleはベクトルと同じ
	//SHOTの初期化の時、pos＝砲塔位置

	wkPos0.set(mx, my, -8.0);
	// Maps the screen point at depth -8 to world space and makes it relative to the gun, which
	// gives the shot's direction vector.
	wkPos.set(main.camera.scs2wcs(wkPos0));
	wkPos.sub(pos);
	wkAngle.set(angleToTarget(wkPos));
	SHOT = (Shot)main.msm.getStartItem(G3.KIND_SHOT);
	if (SHOT != null) {
	    SHOT.init(pos, wkAngle, wkPos);
	    SHOT.start();
	    main.soundPlay(0);
	}
    }
    public void atari() {
	atari(MAX_CNT_ATARI);
    }
    public void atari(int cntAtari) {
	if (!enabled) {
	    return;
	}
	this.cntAtari = cntAtari;
	// The shake lasts at least 4 updates, but life drops by the unclamped argument; for example,
	// atari(2) shakes for 4 updates and costs 2 life.
	if (this.cntAtari < MIN_CNT_ATARI) {
	    this.cntAtari = MIN_CNT_ATARI;
	}
	main.backColorChange(Color.red);
	main.life -= cntAtari;
	if (main.life <= 0) {
	    main.life = 0;
	    stop();
	}
    }
    private void atariDemo() {
	if (cntAtari > 0) {
	    cntAtari--;
	    main.backBuru();
	    if (cntAtari == 0) {
		main.backColorRecovery();
		main.backBuruInit();
	    }
	}
    }

    private int mouseX, mouseY;
    public void setMousePos(int mx, int my) {
	mouseX = mx;
	mouseY = my;
    }
    public void mouseClick() {
	flgClick = true;
    }

    protected void keyboardEvent(int id, boolean b) {
	switch(id) {
	case Event.UP:
	    keybuf[0] = b;
	    break;
	case Event.DOWN:
	    keybuf[2] = b;
	    break;
	case Event.LEFT:
	    keybuf[3] = b;
	    break;
	case Event.RIGHT:
	    keybuf[1] = b;    
	    break;
	case '8':
	    keybuf[4] = b;
	    break;
	case '2':
	    keybuf[6] = b;
	    break;
	case '6':
	    keybuf[5] = b;
	    break;
	case '4':
	    keybuf[7] = b;
	    break;
	case 'i':
	    keybuf[8] = b;
	    break;
	case 'l':
	    keybuf[9] = b;
	    break;
	case 'm':
	    keybuf[10] = b;
	    break;
	case 'j':
	    keybuf[11] = b;
	    break;
	case 'I':
	    keybuf[12] = b;
	    break;
	case 'L':
	    keybuf[13] = b;
	    break;
	case 'M':
	    keybuf[14] = b;
	    break;
	case 'J':
	    keybuf[15] = b;
	    break;
	case 'z':
	    keybuf[16] = b;
	    break;
	case ' ':
	    keybuf[17] = b;
	    break;
	case 'c':
	    keybuf[18] = b;
	    break;
	}
    }

    protected void paintKeybuf(Graphics g) {
	g.setColor(G3.col_cyan);
	g.setFont(G3.smallFont);
	String msg = new String("key:");
	for(int i=0; i<SUU_KEY_BUF; i++) {
	    if (keybuf[i]) {
		// Pressed slots show their index and the others a dot; for example, with only slot 3
		// pressed the text is "key:...3" followed by 16 dots.
		msg = msg + i;
	    }
	    else {
		msg = msg + ".";
	    }
	}
	g.drawString(msg, 0, G3.height - G3.smallFm.getHeight()*2);
    }
    public void clearKeybuf() {
	for(int i=0; i<SUU_KEY_BUF; i++) {
	    keybuf[i] = false;
	}
    }
}
