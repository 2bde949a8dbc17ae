/*
 * Score-registration screen built on Entry: the player types a name, and on Enter it is checked,
 * cut to NAME_LEN, and sent to a CGI script as form parameters along with the score, stage and
 * language. The send result picks the two message lines, each centered horizontally. The game loop
 * calls start, feeds events to action, and polls endEntry and checkCancel, both of which return
 * false while the entry is disabled.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.net.URLEncoder;

public class NameEntry extends Entry {
    private static final String CGI_URL = "cgi/addScoreG3.cgi";
    private static final int SC_SUU = 100;
    private static final int MSGNO_NOTBEST = 0;
    private static final int MSGNO_TIMEOUT = -1;
    //メッセージ
    private static final String STR_RANKING = "";
    private static final String STR_NAMEIN = "Please input your name.";
    private static final String STR_OK = "You are the ";
    private static final String STR_OK2 = " prize!";
    private static final String STR_OUT = "Sorry, You didn't win a prize.";
    private static final String STR_NOTBEST = "Sorry, It isn't your best score.";
    private static final String STR_CLICK = "Click to return";
    private static final String STR_SENDERR1 = "Data transmitting error";
    private static final String STR_SENDERR2 = "Please try it one more time.";
    private static final String STR_SENDERR3 = "It's time out.";

    private String strRank, strNameIn, strName;
    private int rankX, rankY, nameX, nameY;
    private Font font;
    private FontMetrics fm;
    private Color col;
    private String[] LANG = {"", "e"};
    private boolean sended, cancel;

    public NameEntry(Applet a, Font font1, FontMetrics fm1) {
	super(a, CGI_URL);
	font = font1;
	fm = fm1;
	col = Color.white;
	strName = "";
    }
    public void start() {
	setMessage(NMCHK_ZERO);
	// The rank line sits two font heights above the screen center and the name line one height
	// above it.
	rankY = G3.height / 2 - fm.getHeight() * 2;
	nameY = G3.height / 2 - fm.getHeight();
	sended = false;
	cancel = false;
	super.start(strName);
    }
    public boolean endEntry() {
	if (!enabled) {
	    return false;
	}
	if (sended) {
	    return true;
	}
	return false;
    }
    public boolean checkCancel() {
	if (!enabled) {
	    return false;
	}
	if (cancel) {
	    return true;
	}
	return false;
    }
    public void paint(Graphics g) {
	if (!visible) {
	    return;
	}
	g.setFont(font);
	g.setColor(col);
	g.drawString(strRank, rankX, rankY);
	g.drawString(strNameIn, nameX, nameY);
    }
    public String encode2(String in) {
	String out = "";
	String conv;
	for(int i=0; i<in.length(); i++) {
	    // Encodes one character at a time with the platform default charset, then swaps the
	    // encodings %5C and %3F for fixed two-byte sequences.
	    conv = URLEncoder.encode(in.substring(i, i+1));
	    if (conv.equals("%5C")) {
		conv = "%81%95";
	    }
	    if (conv.equals("%3F")) {
		conv = "%81%60";
	    }
	    out += conv;
	}
	return out;
    }
    public boolean action(Event evt, Object arg) {
	if (!enabled) {
	    return false;
	}
	int key1;
	key1 = checkAction(evt, arg);
	//キータッチを処理
	if (key1 == -1) {
	    return false;
	}
	if (key1 == 1) {
	    cancel = true;
	    return true;
	}
	//Enter=エントリー
	strName = getEntryName();
	int msgno = checkName(strName);
	setMessage(msgno);
	if (msgno != NMCHK_OK) {
	    return true; //値がおかしい、もう一度入力
	}
	if (strName.length() > NAME_LEN) {
	    strName = strName.substring(0, NAME_LEN);
	}

	String prmstr;

	//CGIに送るデータの準備
	prmstr = "";
	prmstr += "mode=jani0328";
	prmstr += "&score=" + String.valueOf(main.score);
	prmstr += "&stage=" + String.valueOf(main.getStage());
	// main.lang must be 0 or 1, or indexing LANG throws.
	prmstr += "&lang=" + LANG[main.lang];
	prmstr += "&name=" + encode2(strName.trim());
	prmstr += "";

	int sendRes = startEntry(prmstr);
	setSendMessage(sendRes); //メッセージを書き込む
	// On a send error or a timeout, the entry is rearmed for another try and action returns false.
	// Otherwise sended is set, which lets endEntry report completion.
	if (errorTrans(sendRes)) {
	    onemoreReady();
	}
	else {
	    sended = true;
	}
	return sended;
    }
    private void setMessage(int msgno) {
	strNameIn = getMessage2(msgno);
	nameX = (G3.width - fm.stringWidth(strNameIn)) / 2;
	strRank = getMessage1(msgno);
	rankX = (G3.width - fm.stringWidth(strRank)) / 2;
    }
    private void setSendMessage(int msgno) {
	strNameIn = getSendMessage2(msgno);
	nameX = (G3.width - fm.stringWidth(strNameIn)) / 2;
	strRank = getSendMessage1(msgno);
	rankX = (G3.width - fm.stringWidth(strRank)) / 2;
    }
    public String getSendMessage2(int msgNo) {
	if (msgNo != SEND_ERROR && msgNo != MSGNO_TIMEOUT) {
	    return STR_CLICK;
	}
	else {
	    return (STR_SENDERR2);
	}
    }
    public String getSendMessage1(int msgNo) {
	// Result codes: 1 to 100 is the rank won, above 100 means no prize, 0 means not the best
	// score, and SEND_ERROR or -1 means a failed send. Anything else gets STR_RANKING.
	if (msgNo > 0 && msgNo <= SC_SUU) { //ランキング入賞時
	    return STR_OK + GetRankLayout(msgNo) + STR_OK2;
	}
	if (msgNo > SC_SUU) {
	    return STR_OUT;
	}
	if (msgNo == MSGNO_NOTBEST) {
	    return STR_NOTBEST;
	}
	if (msgNo == SEND_ERROR) {
	    return STR_SENDERR1;
	}
	if (msgNo == MSGNO_TIMEOUT) {
	    return STR_SENDERR3;
	}
	return STR_RANKING;
    }
    protected static String GetRankLayout(int r) {
	// Pads to 3 characters, so 7 becomes "  7th". The last digit picks the ending; 11 to 13 get "th".
	String str = "   " + r;
	str = str.substring(str.length()-3);
	// For example, 12 gives " 12th", 22 gives " 22nd", and 101 gives "101st".
	switch((r % 100 >= 11 && r % 100 <= 13) ? 0 : r % 10) {
	case 1:
	    return (str + "st");
	case 2:
	    return (str + "nd");
	case 3:
	    return (str + "rd");
	default:
	    return (str + "th");
	}
    }
    public boolean errorTrans(int msgno) {
	if (msgno == SEND_ERROR || msgno == MSGNO_TIMEOUT) {
	    return true;
	}
	return false;
    }
}
