import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

/** ゲームタイトル && Mouse待ち
*/
public class Title{
	private static final String strTitle1 = "ZELYFIS";	/** 表題*/
	private static final String strSub = "3D POLYGON GUN SHOOTING";	/** 副題*/
	private static final String strClick = "Click to start !";
	private static final String STR_COPY = "Copyright ";
	private static final String STR_HN = " EXAMPLESOFT";
	private String strCopyright;
	private static final int YEAR = 1999;

	private int mode;
	private static final int MODE_TITLE = 0;
	private static final int MODE_LIST = 5;

	private static final int CNT_MAX = 120;

	private CursorMoji cmTitle1 = new CursorMoji();
	private CursorMoji cmSub = new CursorMoji();


	private int demoNo;		// ＤＥＭＯ実行するZAKO

	private static final int DEMO_SHURUI = 3;					/** タイプ数*/

	private G3 main;
	private Battle9 bat9;
	private Battle7 bat7;
	private Zako4 zako4;

	/** コンストラクタ
	*/
	public Title(Applet gamen){
		main = (G3)gamen;
		// Random start in 0 to 2; Start increments before use, so the first demo is the one after
		// this.
		demoNo = (int)(Math.random() * DEMO_SHURUI);

		cmTitle1.init(strTitle1, Color.white, main.titleFont, main.titleFm, main.width, main.height); // 座標は下で決定
		cmSub.init(strSub, Color.white, main.bigFont, main.bigFm, main.width, main.height);
		cmTitle1.setY((main.height >> 1) - cmTitle1.getHeight() * 2);
		cmSub.setY((main.height >> 1) - cmSub.getHeight());
	}

	/** タイトル開始、ＤＥＭＯを順に切り替える
	*/
	public void Start(){
		mode = MODE_TITLE;
		main.msm.StopItems();
		cmTitle1.start(CNT_MAX);					// 表題
		// Rotates through the three demos: demoNo 2 becomes (2+1)%3 = 0, which starts Battle7.
		demoNo = ++demoNo % DEMO_SHURUI;
		switch(demoNo){
			case 0:
				bat7 = (Battle7)main.msm.getStartItem(G3.KIND_BAT7);
				if(bat7 != null){
					bat7.demoInit();
					bat7.start();
				}
				break;
			case 1:
				zako4 = (Zako4)main.msm.getStartItem(G3.KIND_ZAKO4);
				if(zako4 != null){
					zako4.demoInit();
					zako4.start();
				}
				break;
			case 2:
				bat9 = (Battle9)main.msm.getStartItem(G3.KIND_BAT9);
				if(bat9 != null){
					bat9.demoInit();
					bat9.start();
				}
				break;
		}

		//	著作権表示の作成
		int nowYear = getYYYY();
		strCopyright = STR_COPY + String.valueOf(YEAR);
		// The current year is appended as a range only when it is later than YEAR; otherwise the
		// text holds YEAR alone.
		if(nowYear > YEAR) strCopyright += ("-" + String.valueOf(nowYear));
		strCopyright += STR_HN;
	}

	/** 現在の西暦年
	*/
	private int getYYYY(){
		Date today = new Date();

			// Date.getYear returns the year minus 1900, so 1900 is added back.
			int nenYY = today.getYear();

			nenYY += 1900;

		return  nenYY;
	}

	/** ゲーム終了
	*/
	public void Stop(){
		main.msm.StopItems();
		cmTitle1.stop();
		cmSub.stop();
	}

	/** ゲーム終了
	*	<P>常にtrue
	*/
	public boolean EndOk(boolean evt){

		Stop();

		return true;
	}

	/**	画面表示
	*/
	public void Paint(Graphics g, Camera camera){

		switch(mode){
			case MODE_TITLE:
				main.msm.paint(g, camera);		//Title 前のＤＥＭＯ画面

				int lineH = main.mediumFm.getHeight();

				g.setColor(G3.col_white);

				cmTitle1.paint(g);
				cmSub.paint(g);

				g.setFont(main.mediumFont);
				g.drawString(strClick, (main.width - main.mediumFm.stringWidth(strClick)) >> 1,
									(main.height >> 1) + (lineH << 1));

				g.setFont(main.mediumFont);

				g.drawString(strCopyright, (main.width - main.mediumFm.stringWidth(strCopyright)) >> 1,
									main.height - lineH);


				break;

			default:
				break;
		}
	}

	/** 状態更新
	*/
	public void Update(){

		switch(mode){
			case MODE_TITLE:
				cmTitle1.update();
				cmSub.update();

				if(cmTitle1.getComplete()){
					cmTitle1.cursorHide();

					// After the title text completes, the subtitle is started only when getEnd
					// reports it finished, so it is not restarted every tick.
					if(cmSub.getEnd()) cmSub.start(1000);
				}
				if(cmTitle1.getEnd()){

					Stop();
					Start();
				}
				main.msm.update();		// ＤＥＭＯ用
				break;
			default:
				break;
		}
	}



}
