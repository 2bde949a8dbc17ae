/*
 * Runs the end-of-stage screen. start shows either stage clear or game over, and start2 shows the
 * final completion screen; each sets a countdown and a bonus that update then moves into the
 * score. start or start2 must run before update or paint, because they set the strings, the
 * positions and the cmMsg text. Each update counts ctrEnd down. Once it is below 60, update moves
 * BAI points per frame from bonus to score, waits 40 frames, and stops the sprite when the
 * countdown is over and no bonus is left. susumu skips ahead: it banks the whole remaining bonus
 * at once, or ends the screen if none is left.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class Ending extends Sprite
{
	//////////
	// 時間 //
	//////////

	private static final int	TIME_END = 80;

	/**
	 * Set to TIME_END (80) by start and to 160 by start2; it can go below zero while the bonus is
	 * still draining.
	 */
	private int	ctrEnd;	// 終了までの残りフレーム数

	//////////////
	// メッセージ //
	//////////////

	// ゲームオーバー
	private static final String strGameover = "GAME OVER";
	// ステージクリア
	private static final String strClear = "STAGE CLEAR !";
	// コンプリート
	private static final String strComplete = "CONGRATULATION !!";

	// メッセージ表示
	private CursorMoji cmMsg;
	{
		cmMsg = new CursorMoji();
	}

	/////////////
	// システム //
	/////////////

	private G3	main;

	/// コンストラクタ ///
	public Ending	(Applet main)
	{
		this.main = (G3)main;
	}

	private	int	parHit;	// 命中率 100%=100
	private	int	bonus;	// ボーナス
    private int xHit, yHit, xBonus, yBonus;  // 文字列の表示位置

	private	String	strHit;	// 文字
	private	static final String STR_HIT = "HIT RATE --- ";
	// ライフ
	private	static final String STR_LIFE = "LIFE --- ";
	// ボーナス
	private	static final String STR_BONUS = "BONUS --- ";

	////////////
	// 倍率定数 //
	////////////

	private static final int	BAI = 100;	// ボーナス=命中率*BAI

	////////////
	/// start ///
	////////////

	public void start()
	{
		// 発動
		super.start();

		// 終了までの時間
		ctrEnd = TIME_END;

		// Only survivors get a bonus: hit rate times BAI, so a 75% hit rate gives 7500.
		if (main.life > 0)	// 生き残った！
		{
			// 命中率取得
			parHit = main.getHit();

			// 文字列
			strHit = STR_HIT + parHit + " %";

			// ボーナス
			bonus = parHit * BAI;

			// 左右中央X座標
			xHit = (main.width - main.bigFm.stringWidth(strHit)) / 2;
			// 中央Y座標
			yHit = (main.height/2) + main.bigFm.getHeight();

			// 左右中央X座標
			xBonus = (main.width - main.bigFm.stringWidth(STR_BONUS + bonus)) / 2;
			// 中央Y座標
			yBonus = (main.height/2) + main.bigFm.getHeight() * 2;

			// メッセージセット
			cmMsg.init(strClear, Color.white, main.bigFont, main.bigFm,main.width, main.height);
		}
		else
		{
			// With a zero bonus, update stops the sprite as soon as the 80-frame countdown runs
			// out.
			bonus = 0;

			// メッセージセット
			cmMsg.init(strGameover, Color.white, main.bigFont, main.bigFm,main.width, main.height);
		}

		// メッセージの座標
		cmMsg.setY((main.height>>1) - cmMsg.getHeight() * 2 );

		// メッセージ発動
		cmMsg.start(ctrEnd << 1);

	}

	/**
	 * Does not check main.life: the life value fills the hit-rate slot, so 60 life shows "LIFE ---
	 * 60 %" and gives a bonus of 6000.
	 */
	public void start2()
	{
		// 発動
		super.start();

		// 終了までの時間
		ctrEnd = TIME_END * 2;

			// ライフ取得
			parHit = main.life;

			// 文字列
			strHit = STR_LIFE + parHit + " %";

			// ボーナス
			bonus = parHit * BAI;

			// 左右中央X座標
			xHit = (main.width - main.bigFm.stringWidth(strHit)) / 2;
			// 中央Y座標
			yHit = (main.height/2) + main.bigFm.getHeight();

			// 左右中央X座標
			xBonus = (main.width - main.bigFm.stringWidth(STR_BONUS + bonus)) / 2;
			// 中央Y座標
			yBonus = (main.height/2) + main.bigFm.getHeight() * 2;

			// メッセージセット
			cmMsg.init(strComplete, Color.yellow, main.bigFont, main.bigFm,main.width, main.height);


		// メッセージの座標
		cmMsg.setY((main.height>>1) - cmMsg.getHeight()*2 );

		// メッセージ発動
		cmMsg.start(ctrEnd << 1);

	}

	public void susumu() {
		if (bonus > 0) {
			main.score += bonus;
			bonus = 0;
			// After a manual payout, a pause of TIME_END >> 1 = 40 frames runs before update stops
			// the sprite.
			ctrEnd = TIME_END >> 1;
		}
		else {
			ctrEnd = 0; // 終
		}
	}

	//////////
	/// 絵 ///
	//////////

	public void paint(Graphics g)
	{
		// 表示フラグ
		if (!visible) return;
		// フォント指定
		g.setFont(main.bigFont);
		g.setColor(Color.white);


		// This tests main.life rather than which start method ran, so the hit and bonus lines are
		// drawn after start2 too, as long as life is above zero.
		if (main.life > 0) {
			g.drawString(strHit, xHit, yHit);	// 命中率表示
			g.drawString(STR_BONUS + bonus, xBonus, yBonus);
		}
		cmMsg.paint(g);
	}

	/////////////
	/// 更新 ///
	/////////////

	public void update()
	{
		// 動作確認
		if (!enabled) return;

		// 経過時間
		ctrEnd--;

		// A bonus that is still positive keeps the sprite running even after ctrEnd reaches zero.
		if ((ctrEnd <= 0) && (bonus <= 0)) stop();

		// ボーナスを少しずつスコアに加算
		if  ((ctrEnd < 60) && (bonus > 0)) {
			// Draining starts once ctrEnd drops from 80 to 59, on the 21st update. A bonus of 7500
			// then takes 75 more frames; bonus is always a multiple of BAI, so it lands exactly on
			// zero.
			bonus -= BAI;
			main.score += BAI;
			// The reset to 40 is below 60, but bonus is now zero, so nothing more drains and the
			// sprite stops after 40 frames.
			if (bonus <= 0) ctrEnd = TIME_END >> 1;
		}
		// メッセージ更新
		cmMsg.update();
	}
}
