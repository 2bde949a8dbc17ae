/*
 * Handles the name-entry form for sending a high score. The constructor adds a text field and
 * OK/Cancel buttons to the applet and hides them, and start(nm) shows them with a default name.
 * checkAction maps button events to 0 for OK and 1 for Cancel, and checkName validates the name.
 * startEntry disables the inputs and sends the score by HTTP GET to a CGI path resolved against
 * the page, returning the server's integer reply or SEND_ERROR. onemoreReady re-enables the
 * buttons for another try, and the message getters turn result codes into two lines of text.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.TextField;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;

public class Entry extends Sprite {

	///////////////////////////
	// ハイスコア登録の最低点 //
	///////////////////////////

	public int	MIN_SCORE = 1;	// 1点

	/////////////
	// 表示要素 //
	/////////////

	// 名前入力行
	private TextField txtName;
	// ＯＫボタン
	private Button btnOk;
	// キャンセルボタン
	private Button btnCancel;

	//////////////
	// 各種定数 //
	//////////////

	// 名前の長さ
	protected	static final int NAME_LEN = 16;
	// スコア登録CGI
	private String CGI_SCORE;

	//////////
	// 様子 //
	//////////

	// プレイヤーの名前チェック OK
	protected	static final int NMCHK_OK = 0;
	// 名前が長すぎる
	protected	static final int NMCHK_OVER = 1;
	// 使えない文字を使ったとき
	protected	static final int NMCHK_ANY = 2;
	// 名前が空
	protected	static final int NMCHK_ZERO = 3;
	// 送る時にエラーが起こった場合
	protected	static final int SEND_ERROR = -99;

	//////////
	// 文字 //
	//////////

	private	static final String STR_WAIT = "Please wait...";	// ちょっと待って
	/**
	 * Combined with NAME_LEN this reads "Make it less than 16 characters."
	 */
	private static final String STR_BADNAME1 = "Make it less than ";	// <NAME_LEN>文字以内にしてください
	private static final String STR_BADNAME2 = " characters.";
	// 名前文字チェック
	private static final String STR_BADNAME3 = "The characters which you can input are";
	private static final String STR_BADNAME4 = "a-z or A-Z or 0-9 or blank or hyphen.";
	private	static final String STR_BADNAME5 = "Please input your name.";

	/////////////
	// システム //
	/////////////

	// メインアプレット
	protected G3 main;

	////////////////
	// コンストラクタ //
	////////////////

	public Entry(Applet aplt, String cgi_score)
	{
		main = (G3)aplt;
		CGI_SCORE = cgi_score;

		// レイアウトの設定 センタリング
		main.setLayout(new FlowLayout(FlowLayout.CENTER, 10, main.height/2));

		// 入力欄とボタン
		txtName = new TextField(NAME_LEN);
		btnOk = new Button("OK");
		btnCancel = new Button("Cancel");
		main.add(txtName);
		main.add(btnOk);
		main.add(btnCancel);

		// The form stays hidden until start(nm) is called.
		stop();
	}

	/////////
	// 動く //
	/////////

	// 引数の名前を初期表示して入力を始める
	public void start(String nm)
	{
		super.start();

		txtName.setText(nm);
		txtName.setBackground(Color.white);
		txtName.setForeground(Color.black);
		btnOk.setBackground(Color.gray);
		btnOk.setForeground(Color.black);
		btnCancel.setBackground(Color.gray);
		btnCancel.setForeground(Color.black);

		// サイズ
		txtName.resize(main.width/2, main.height * 3 / 32);
		// All sizes and positions scale with the applet. On 640x480 the field is 320x45 at
		// (160,240), and the buttons are 160x30 at (240,300) and (240,360).
		btnOk.resize(main.width/4, main.height/16);
		btnCancel.resize(main.width/4, main.height/16);
		// 位置
		txtName.move(main.width/2 - main.width/4, main.height/2);
		btnOk.move(main.width/2 - main.width/8, main.height/2 + main.height/8);
		btnCancel.move(main.width/2 - main.width/8, main.height/2 + main.height/4);

		// 表示・有効化
		txtName.show();btnOk.show();btnCancel.show();
		txtName.enable();
		btnOk.enable();	btnCancel.enable();
		txtName.requestFocus();
	}

	public void stop()
	{
		super.stop();

		txtName.hide();
		btnOk.hide();
		btnCancel.hide();
	}

	/////////////
	// イベント判定 //
	/////////////

	public	int	checkAction(Event evt,Object arg)
	{
		if (evt.target instanceof Button)
		{
			// OK is disabled only between startEntry and onemoreReady, that is, while a send is in
			// progress, so clicks made then return -1.
			if (!btnOk.isEnabled()) return -1;	// 送信中は無視
			// For a button action event, arg carries the button label, so the labels tell OK and
			// Cancel apart.
			String	label = (String)arg;
			if (label.equals(btnOk.getLabel())) return 0;
			if (label.equals(btnCancel.getLabel())) return 1;
		}
		return -1;	// Entryと関係ないイベントだ
	}

	// 入力された名前
	public	String	getEntryName()
	{
		// トリム
		return txtName.getText().trim();
	}

	///////////////
	// 名前チェック //
	///////////////

	// 結果コードを返す
	public	int	checkName(String nm)
	{
		// NAME_LEN characters are always enough, because longer names return NMCHK_OVER before the
		// copy.
		char[] buf = new char[NAME_LEN];

		// フォーカスを戻す
		txtName.requestFocus();

		// 長さチェック
		if (nm.length() > NAME_LEN) return NMCHK_OVER;	// ＯＶＥＲ

		// ブランクチェック
		if (nm.length() == 0) return NMCHK_ZERO;

		nm.getChars(0, nm.length(), buf, 0);	// バッファに入れる

		// 英字、数字、-及びブランクか
		for(int i=0; i<nm.length(); i++)
        {
			char c = buf[i];
			if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))
				|| ((c >= '0') && (c <= '9')) || (c == ' ')|| (c == '-'))
			{
				continue;
			}
			else {
				// A character that is not an ASCII letter, digit, space or hyphen is rejected when
				// main.lang is nonzero. With lang 0, only characters from U+0100 up pass, so 'é'
				// (U+00E9) fails but a kana character passes.
				if (main.lang != 0) return NMCHK_ANY;
				if (c < '\u0100') return NMCHK_ANY;	// 255以下の記号等は不可
			}
		}

		// Length is checked before emptiness, and the empty case before the character scan.
		return NMCHK_OK;	// ＯＫだ
	}

	/////////////
	// 送信 //
	/////////////

	// 送るプロセスを始める
	public	int	startEntry(String stat)
	{
		// とりあえず送ってるあいだはＯＫとキャンセルは封印
		txtName.disable();
		// The controls stay disabled until onemoreReady, which re-enables only the buttons, not
		// the text field.
		btnOk.disable();
		btnCancel.disable();
		main.repaint();

		return addScore(stat);
	}

	// 再度送信できるようにＯＫとキャンセルを有効にする
	public	void	onemoreReady()
	{
		btnOk.enable();btnCancel.enable();
		btnOk.requestFocus();
	}

	// CGIにデータを送り、結果の数値を受け取る
	private	int	addScore(String stat)
	{
		// ステータス表示
		main.showStatus("NOW SENDING ...");

		try
		{
			// The request is a GET to CGI_SCORE resolved against the page's document base, with
			// stat appended as the query after '?'.
			URL url = new URL(main.getDocumentBase(),CGI_SCORE+"?"+stat);
			URLConnection conn = url.openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// データの読み出し
			DataInputStream in = new DataInputStream(conn.getInputStream());
			// 結果の数値
			String line = in.readLine();
			in.close();
			// Only the first line of the reply is used. A missing line or a non-number throws and
			// is caught, so the result becomes SEND_ERROR (-99).
			int m = Integer.parseInt(line);
			// ステータス消去
			main.showStatus(" ");

			return m;
		}
		catch(Exception e)
		{
			System.out.println("Entry: Error");
			main.showStatus("Entry: Error");
		}
		return SEND_ERROR;
	}

	////////////
	// メッセージ作成 //
	////////////

	// メッセージ２行目
	public String getMessage2(int job)
	{
		// Any code not listed, such as SEND_ERROR, gives an empty line.
		switch(job)
		{
			// ちょっと待って
			case NMCHK_OK: return STR_WAIT;
			// <NAME_LEN>文字以内にしてください
			case NMCHK_OVER: return STR_BADNAME1
										+NAME_LEN+STR_BADNAME2;
			// 使えない文字が来た
			case NMCHK_ANY: return STR_BADNAME4;
			// なんも書いてない
			case NMCHK_ZERO: return STR_BADNAME5;
		}
		return "";
	}

	// メッセージ１行目
	public String getMessage1(int job)
	{
		switch(job)
		{
			case NMCHK_OK: return "";
			case NMCHK_OVER: return "";
			// Only the bad-character case has a first line; it precedes the allowed-character list
			// from getMessage2.
			case NMCHK_ANY: return STR_BADNAME3;
			case NMCHK_ZERO: return "";
		}
		return "";
	}

	public String getWaitMsg2()
	{
		return getMessage2(NMCHK_OK);
	}

	public String getWaitMsg1()
	{
		return getMessage1(NMCHK_OK);
	}
}
