/*
 * Runs a 3D shooting game inside an applet. init reads the applet parameters, colors, fonts and
 * the stage script. run then loads the sounds, the polygon shapes and the sprite pools, and enters
 * a fixed-rate loop. Each pass of that loop reads the keys, advances the title, game or ending
 * mode, and asks for a repaint; paint builds the frame on an offscreen image and copies it to the
 * screen in one step. Mouse and key handlers only set flags (flgClick, key[]), which the loop
 * reads on its next pass. Score, life, hit counts and the stage number are fields that the helper
 * objects reach through the applet passed to their constructors.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

public class G3 extends Applet implements Runnable {

  /**
   * Set by start and cleared by stop; start will not create a second thread while this is
   * non-null.
   */
  Thread animation;                // animation thread

  /**
   * Drawn into off screen, then copied to the screen with a single drawImage per frame.
   */
  Graphics offscreen;              // for double buffering
  Image    offImage;
  /**
   * Static, so any code reading G3.width or G3.height sees the size fixed once in init; these are
   * not updated if the applet is resized later.
   */
  static int width, height;        // Applet Size

  /**
   * Target length of one loop pass; run sleeps for WAIT_TIME minus the time the pass took.
   */
  long WAIT_TIME;                  // Draw Wait (ms)

  /**
   * Read from the "lang" parameter with default 0; nothing in this class reads it afterwards.
   */
  public int lang;                 // language

  // string
  static final String strScore     = "SCORE ";
  static final String STR_HISCORE  = "HI-SCORE ";
  static final String STR_PAUSE    = "PAUSE";
  static final String STR_SOUNDON  = "Sound:on  ";
  static final String STR_SOUNDOFF = "Sound:off ";

  /**
   * Indexed by stageNo in startStage, so stageNo must be below 3 whenever a stage starts.
   */
  private static final String[] STAGE_NAME1 =
   {"FIRST", "SECOND", "FINAL"};
  private static final String STAGE_NAME2 = "STAGE";
  private static final String START_MSG = "START";

  /**
   * cmMsg1 shows the stage name first; the loop starts cmMsg2 with the start message once cmMsg1
   * reports it is complete.
   */
  private CursorMoji cmMsg1 = new CursorMoji();
  private CursorMoji cmMsg2 = new CursorMoji();
  // string position
  private int xScore1, xScore2, xScore3, xScore4, yScore;
  private int xLife, yLife, hLife;

  // mode
  static final int MODE_TITLE  = 0;
  static final int MODE_GAME   = 5;
  static final int MODE_ENDING = 9;
  /**
   * mode stays MODE_READY from construction until startTitle; paint has no case for it, so nothing
   * is drawn between the end of loading and the start of the title.
   */
  static final int MODE_READY  = -1;

  /**
   * endGame sends scores below this straight back to the title; with the default 0, every
   * non-negative score goes to name entry.
   */
  private int LIMIT_ENTRY_SCORE;       // Hi-Score Entry Limit

  // score
  int score, hi_score;

  // life ( 0 - MAX_LIFE )
  int life;
  /**
   * life is also the pixel width of the life bar, so a MAX_LIFE of 100 gives a bar at most 100
   * pixels wide.
   */
  static final int MAX_LIFE = 100;

  private int stageNo;

  // mode
  int mode = MODE_READY;

  /**
   * run sets both flags to true after each load step, even if that load failed; paint shows the
   * loading text until both are true.
   */
  boolean loadedSound   = false;
  boolean loadedPolygon = false;

  // Hit rate
  private int suuHit, suuShot;
  /**
   * suuHit and suuShot are counted during a stage through addHit and addShot; calcHit turns them
   * into the percentage stored in parHit when the stage ends.
   */
  private double parHit;

  // Font
  static FontMetrics smallFm, mediumFm, bigFm, tokutenFm, titleFm,
                     lankingFm;

  /**
   * The fonts and their metrics are static, so all instances share them; init fills in the
   * metrics, which the code uses to place text.
   */
  static Font smallFont   = new Font("TimesRoman", Font.BOLD | Font.ITALIC, 14);
  static Font mediumFont  = new Font("TimesRoman", Font.BOLD | Font.ITALIC, 16);
  static Font bigFont     = new Font("TimesRoman", Font.BOLD | Font.ITALIC, 20);
  static Font tokutenFont = new Font("Helvetica",  Font.BOLD | Font.ITALIC, 20);
  static Font titleFont   = new Font("TimesRoman", Font.BOLD | Font.ITALIC, 50);
  static Font lankingFont = new Font("Times New Roman", Font.ITALIC,
                                     20);
  // Color
  static Color col_cyan;
  static Color col_yellow;
  static Color col_pink;
  static Color col_white;
  static Color col_lightGray;
  static Color col_black;
  static Color col_red;
  static Color col_magenta;
  static Color col_orange;
  static Color col_green;
  static Color col_darkGray;
  static Color col_gray;

  // grad color
  static GradColor[] gcol = new GradColor[7];

  // life grad color
  private GradColor gcolLife;

  // sound
  boolean soundOn = true;
  /**
   * Filled by loadSound from three resource files; soundPlay expects an index from 0 to 2.
   */
  AudioClip[] se = new AudioClip[3];

  // sound display count
  private int cntHyoujiSound;
  /**
   * Each sound toggle sets cntHyoujiSound to this, and the loop lowers it by one per pass, so in
   * game mode the label stays visible for about 20 frames, one second at the default 50 ms wait.
   */
  private static final int MAX_CNTHYOUJI = 20;

  // Pause
  boolean pause = false;

  // Debug
  boolean debug;

  // Sprite Manager
  D3SManager msm;
  StarManager starM;
  Title title;
  Ending ending;
  private NameEntry entry;
  Stage stage;

  // Sprite
  /***************************************/
  // KIND must be equal index of MSM
  /***************************************/
  static final int KIND_BOSS0 = 41;
  private Boss0 BOSS0;
  static final int KIND_BOSS1 = 42;
  /**
   * Each SUU_ constant sets the size of a fixed pool that InitSprite fills and registers with msm
   * under the KIND_ value declared next to it.
   */
  private static final int SUU_BOSS1 = 8;
  private Boss1[] BOSS1 = new Boss1[SUU_BOSS1];

  static final int KIND_MZAKO4 = 51;
  private static final int SUU_MZAKO4 = 2;
  private Mzako4[] MZAKO4 = new Mzako4[SUU_MZAKO4];

  static final int KIND_MBAT7 = 52;
  private static final int SUU_MBAT7 = 2;
  private Mbattle7[] MBAT7 = new Mbattle7[SUU_MBAT7];

  static final int KIND_BAT7 = 101;
  private static final int SUU_BAT7 = 10;
  private Battle7[] BAT7 = new Battle7[SUU_BAT7];

  static final int KIND_ZAKO4 = 102;
  private static final int SUU_ZAKO4 = 10;
  private Zako4[] ZAKO4 = new Zako4[SUU_ZAKO4];

  static final int KIND_BAT9 = 103;
  private static final int SUU_BAT9 = 10;
  private Battle9[] BAT9 = new Battle9[SUU_BAT9];

  static final int KIND_BAT5 = 104;
  private static final int SUU_BAT5 = 10;
  private Battle5[] BAT5 = new Battle5[SUU_BAT5];

  static final int KIND_DAN9 = 105;
  private static final int SUU_DAN9 = 10;
  private Danmaku9[] DAN9 = new Danmaku9[SUU_DAN9];

  static final int KIND_DAN7 = 106;
  private static final int SUU_DAN7 = 10;
  private Danmaku7[] DAN7 = new Danmaku7[SUU_DAN7];

  static final int KIND_DAN4 = 107;
  private static final int SUU_DAN4 = 10;
  private Danmaku4[] DAN4 = new Danmaku4[SUU_DAN4];

  static final int KIND_SHOT = 120;
  private static final int SUU_SHOT = 8;
  private Shot[] SHOT = new Shot[SUU_SHOT];

  // Polygon
  private TotsuTamentai boss0tam, boss1tam, b7tam, kakusui4,
                        b9tam, dan9, dan7, dan4, b5tam;

  Camera camera;

  // gun
  Gun gun;

  // Debris
  static final int KIND_HAHEN = 201;
  /**
   * All 30 debris pieces share the point array hahenPts.
   */
  private static final int suuHahen = 30;
  private HahenD3S[] hahen = new HahenD3S[suuHahen];
  private Array3dPoints hahenPts;

  // bullet
  static final int KIND_TAMA = 202;
  /**
   * The plain, homing and bunretsu bullet pools are all built from the same point array, tamaPts.
   */
  private static final int suuTama = 20;
  private TamaD3S[] tama = new TamaD3S[suuTama];
  private Array3dPoints tamaPts;

  // homing bullet
  static final int KIND_HOMING = 203;
  private static final int suuHoming = 10;
  private HomingD3S[] homing = new HomingD3S[suuHoming];

  // Bunretsu bullet
  static final int KIND_BUNRETSU = 204;
  private static final int suuBunretsu = 10;
  private BunretsuD3S[] bunretsu = new BunretsuD3S[suuBunretsu];

  // Applet init
  public void init() {

    // This status text stays up until run clears it after loading finishes.
    showStatus("NOW LOADING ...");

    // initialize
    score = 0;
    hi_score = 0;
    mode = MODE_READY;

    // Draw Wait (ms)
    // A missing parameter makes Integer.valueOf throw, as does a non-numeric one. Each parameter
    // below then falls back to its default in the catch.
    try {
      WAIT_TIME = Integer.valueOf(getParameter("wait")).intValue();
    }
    catch (Exception e) {
      WAIT_TIME = 50;
    }

    // Debug ?
    try {
      // Any non-zero value turns debug on.
      if (Integer.valueOf(getParameter("debug")).intValue() == 0)
        debug = false;
      else
        debug = true;
    }
    catch (Exception e) {
      debug = false;
    }

    // Hi-Score Entry Limit
    try {
      LIMIT_ENTRY_SCORE = Integer.valueOf(getParameter("score")).intValue();
    }
    catch (Exception e) {
      LIMIT_ENTRY_SCORE = 0;
    }

    // language
    try {
      lang = Integer.valueOf(getParameter("lang")).intValue();
    }
    catch (Exception e) {
      lang = 0;
    }

    // The size is read only once here; the offscreen buffer is also created only once, from this
    // size.
    width  = bounds().width;       // Applet Width
    height = bounds().height;      // Aplet Height

    // single color definition
    col_cyan    = new Color(0, 255, 255);
    col_yellow  = new Color(255,255, 0);
    col_pink    = new Color(255,156,156);
    col_white   = new Color(255,255,255);
    col_lightGray = new Color(192,192,192);
    col_black   = new Color(  0,  0,  0);
    col_red     = new Color(255,  0,  0);
    col_magenta = new Color(255,  0,255);
    col_orange  = new Color(255,198,  0);
    col_green   = new Color(  0,255,  0);
    col_darkGray   = new Color(66,66,66);
    col_gray    = new Color(115,115,115);

    // grad color
    gcol[0] = new GradColor( true,  true,  true);       // white
    gcol[1] = new GradColor( true, false, false);       // red
    gcol[2] = new GradColor(false,  true, false);       // green
    gcol[3] = new GradColor(false, false,  true);       // blue
    gcol[4] = new GradColor( true,  true, false);       // yellow
    gcol[5] = new GradColor(false,  true,  true);       // cyan
    gcol[6] = new GradColor( true, false,  true);       // magenta

    gcol[0].setCols( 75,  75);
    gcol[1].setCols( 75,  75);
    gcol[2].setCols( 75,  75);
    gcol[3].setCols( 75,  75);
    gcol[4].setCols( 75,  75);
    gcol[5].setCols( 75,  75);
    gcol[6].setCols( 75,  75);

    // A gradient between red and green; backColorRecovery picks the life bar color from it
    // according to life.
    gcolLife = new GradColor(col_red, col_green);

    // Offscreen with margin for shaking
    offImage = createImage(width + 10, height + 10);
    offscreen = offImage.getGraphics();

    // font metries
    smallFm   = getFontMetrics(smallFont);
    mediumFm  = getFontMetrics(mediumFont);
    bigFm     = getFontMetrics(bigFont);
    tokutenFm = getFontMetrics(tokutenFont);
    titleFm   = getFontMetrics(titleFont);
    lankingFm   = getFontMetrics(lankingFont);

    // score position
    xScore1 = 16;
    // xScore2 starts where the "SCORE " label ends, so the number follows the label directly; the
    // hi-score pair starts at the horizontal center.
    xScore2 = xScore1 + smallFm.stringWidth(strScore);
    xScore3 = width >> 1;
    xScore4 = xScore3 + smallFm.stringWidth(STR_HISCORE);
    // The baseline sits one big-font line height down, so the big digits do not touch the top
    // edge.
    yScore  = bigFm.getHeight();

    // life drawing position
    xLife = width - MAX_LIFE - 10;
    // With xLife set as above, a full bar ends 10 pixels from the right edge: with a width of 400
    // it spans x = 290 to 390.
    yLife = 10;
    hLife = 10;

    // Sprite Manager
    msm    = new D3SManager(this);
    title  = new Title(this);
    ending = new Ending(this);
    entry  = new NameEntry(this, bigFont, bigFm);

    starM = new StarManager(gcol[0], width, height, 30);

    stage = new Stage(this);
    // A failure reading the stage script is printed and init carries on with whatever stage holds.
    try (InputStream in = new URL(getDocumentBase(), "stage1.txt").openStream()) {
      stage.read(in);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // create camera
    camera = new Camera(width, height, Math.PI/2);    /* pi/2 */
    gun = new Gun(this);

    initDebug();

    // initialize keyboard & mouse
    initKey();

    // give me focus
    requestFocus();
  }

  /**
   * Must run after readPolygon, because the enemy pools take the shapes it loads and the debris
   * and bullet pools take its point arrays; each pool is handed to msm with its KIND number.
   */
  public void InitSprite() {

    BOSS0 = new Boss0(boss0tam, this);
    msm.addItem(BOSS0, KIND_BOSS0);

    for (int i = 0 ; i < SUU_BOSS1 ; i++)
     BOSS1[i] = new Boss1(boss1tam, this);
    msm.addItem(BOSS1, KIND_BOSS1);

    for (int i = 0 ; i < SUU_BAT7 ; i++)
     BAT7[i] = new Battle7(b7tam, this);
    msm.addItem(BAT7, KIND_BAT7);

    for (int i = 0 ; i < SUU_ZAKO4 ; i++)
     ZAKO4[i] = new Zako4(kakusui4, this);
    msm.addItem(ZAKO4, KIND_ZAKO4);

    for (int i = 0 ; i < SUU_BAT9 ; i++)
     BAT9[i] = new Battle9(b9tam, this);
    msm.addItem(BAT9, KIND_BAT9);

    for (int i = 0 ; i < SUU_BAT5 ; i++)
     BAT5[i] = new Battle5(b5tam, this);
    msm.addItem(BAT5, KIND_BAT5);

    for (int i = 0 ; i < SUU_DAN9 ; i++)
     DAN9[i] = new Danmaku9(dan9, this);
    msm.addItem(DAN9, KIND_DAN9);

    for (int i = 0 ; i < SUU_DAN7 ; i++)
     DAN7[i] = new Danmaku7(dan7, this);
    msm.addItem(DAN7, KIND_DAN7);

    for (int i = 0 ; i < SUU_DAN4 ; i++)
     DAN4[i] = new Danmaku4(dan4, this);
    msm.addItem(DAN4, KIND_DAN4);

    for (int i = 0 ; i < SUU_SHOT ; i++)
     SHOT[i] = new Shot(this);
    msm.addItem(SHOT, KIND_SHOT);

    for (int i = 0 ; i < SUU_MZAKO4 ; i++)
     MZAKO4[i] = new Mzako4(this);
    msm.addItem(MZAKO4, KIND_MZAKO4);

    for (int i = 0 ; i < SUU_MBAT7 ; i++)
     MBAT7[i] = new Mbattle7(this);
    msm.addItem(MBAT7, KIND_MBAT7);

    for (int i = 0 ; i < suuHahen ; i++)
     hahen[i] = new HahenD3S(hahenPts, gcol[1], gcol[0], this);
    msm.addItem(hahen, KIND_HAHEN);

    for (int i = 0 ; i < suuTama ; i++)
     tama[i] = new TamaD3S(tamaPts, gcol[2], gcol[1], this);
    msm.addItem(tama, KIND_TAMA);

    // The homing and bunretsu pools differ from the plain bullets only in their class and their
    // pair of gradient colors.
    for (int i = 0 ; i < suuHoming ; i++)
     homing[i] = new HomingD3S(tamaPts, gcol[5], gcol[4], this);
    msm.addItem(homing, KIND_HOMING);

    for (int i = 0 ; i < suuBunretsu ; i++)
     bunretsu[i] = new BunretsuD3S(tamaPts, gcol[5], gcol[6], this);
    msm.addItem(bunretsu, KIND_BUNRETSU);
  }

  // sound loading
  public void loadSound() {
   // If getAudioClip throws, the entries not yet loaded stay null; soundPlay and soundStop skip
   // null clips.
   try {
    se[0] = getAudioClip(getDocumentBase(), "resource/se_shot.au");
    se[1] = getAudioClip(getDocumentBase(), "resource/se_baku.au");
    se[2] = getAudioClip(getDocumentBase(), "resource/se_hansha.au");
   }
   catch (Exception e) {
    System.out.println("G3: Sound Load Error ");
   }

   // Each clip is played and stopped once; soundPlay does nothing if soundOn is false at this
   // point.
   for (int i = 0 ; i < se.length ; i++) {
    soundPlay(i);
    soundStop();
   }
  }

  // read file
  public void readPolygon() {
    // 3D Object Reading
    try (InputStream in = new URL(getDocumentBase(), "test.f3d").openStream()) {
     // All nine shapes are read one after another from the same stream. The order of these lines
     // must match the order of the shapes in test.f3d.
     boss0tam  = new TotsuTamentai(in, gcol);
     boss1tam  = new TotsuTamentai(in, gcol);
     b9tam  = new TotsuTamentai(in, gcol);
     b7tam    = new TotsuTamentai(in, gcol);
     kakusui4  = new TotsuTamentai(in, gcol);
     dan9    = new TotsuTamentai(in, gcol);
     dan7    = new TotsuTamentai(in, gcol);
     dan4    = new TotsuTamentai(in, gcol);
     b5tam   = new TotsuTamentai(in, gcol);
    }
    catch (Exception e) {
     e.printStackTrace();
    }

    // 3D Position Data Array Reading
    try (InputStream in = new URL(getDocumentBase(), "polygon.txt").openStream()) {
     // The two point arrays are read one after the other from polygon.txt, debris first; if
     // reading fails they stay null.
     hahenPts = new Array3dPoints(in);
     tamaPts  = new Array3dPoints(in);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // title start
  public void startTitle() {
     // stop entry
     entry.stop();

     // Clearing the click here stops the next title pass in run from reading a leftover click as a
     // request to start the game.
     initMouse();
     pause = false;

     title.Start();
     mode = MODE_TITLE;

     // The high score is only raised here, so a new record shows once play returns to the title.
     if (score > hi_score)
       hi_score = score;
  }

  public void startGame() {
    requestFocus();
    stageNo = 0;
    life  = MAX_LIFE;
    score = 0;
    startStage();
  }

  /**
   * Used for the first stage and, from the ending branch of run, for each later stage; life and
   * score carry over from one stage to the next.
   */
  public void startStage() {
    mode = MODE_GAME;

    initMouse();
    stage.init(stageNo);
    msm.StopItems();

    // The background goes back to black and the life bar color is recomputed from the current
    // life.
    backColorRecovery();
    backBuruInit();
    initHit();
    initDebug();

    gun.init();
    gun.start();

    initKey();

    cmMsg1.init(STAGE_NAME1[stageNo]+" "+STAGE_NAME2, Color.white,
                bigFont, bigFm, width, height);
    cmMsg2.init(START_MSG, Color.white,
                bigFont, bigFm, width, height);
    // For example, with a height of 300 and a message height of 24, y = 150 - 48 = 102.
    cmMsg1.setY((height >> 1) - cmMsg1.getHeight() * 2);
    cmMsg1.start(50);
  }

  public void endStage() {
    // change to ending mode
    initMouse();

    gun.stop();
    // The hit rate is fixed here, so getHit returns the rate for the stage just ended.
    calcHit();

    ending.start();
    mode = MODE_ENDING;
  }

  /**
   * Called from the ending branch of run, either on game over or after the last stage has been
   * passed.
   */
  public void endGame() {

    if (score < LIMIT_ENTRY_SCORE) {
      startTitle();
    }
    else {
      entry.start();
      // mode stays MODE_ENDING, so action keeps sending button events to entry.
      mode = MODE_ENDING;
    }
  }

  public boolean mouseMove(Event evt, int x, int y) {
    gun.setMousePos(x, y);
    return true;     // stop the Event
  }

  public boolean mouseDrag(Event evt, int x, int y) {
    // Dragging counts as firing only in game mode and when not paused; in every case the position
    // is still passed to the gun.
    if (!pause &&
         mode == MODE_GAME) {
      flgClick = true;
    }
    return(mouseMove(evt, x, y));
  }

/**
 * Set by mouse handlers and read by run. In game mode only mouseUp clears it, so holding the
 * button calls gun.mouseClick on every pass; in title and ending modes run clears it on each pass
 * where it does not act on it.
 */
private boolean flgClick = false;
  public boolean mouseDown(Event evt, int x, int y) {
    if (pause) {
      return false;
    }
    flgClick = true;
    return false;
  }

  /**
   * Only game mode consumes the release; in other modes the flag is cleared by run instead.
   */
  public boolean mouseUp(Event evt, int x, int y) {
    switch (mode) {
    case MODE_GAME:
      flgClick = false;
      return true;     // stop the Event
    default:
      return false;
    }
  }

  public boolean keyDown(Event evt, int what) {
    // In ending mode the key events are not consumed here, so they pass on to other handlers.
    if (mode != MODE_ENDING) {
      keyboardEvent(evt.key, true);
      gun.keyboardEvent(evt.key, true);
      return true;
    }
    else
      return false;
  }

  public boolean keyUp(Event evt, int what) {
    if (mode != MODE_ENDING) {
      keyboardEvent(evt.key, false);
      gun.keyboardEvent(evt.key, false);
      return true;
    }
    else
      return false;
  }

  public void initMouse() {
    flgClick = false;
  }

  static final int SUU_KEY = 20;
  /**
   * Indices: 0 E, 1 C, 2 S, 3 P, 4 to 7 the arrows clockwise from up, 8 to 11 the digits 8, 6, 2,
   * 4 in the same order, 12 space, 13 z. In this class handleKeyboard reads only 0, 2 and 3.
   */
  boolean[] key = new boolean[SUU_KEY];
  boolean svKeyPause, svKeySound;

  protected void initKey() {
    for (int i = 0 ; i < SUU_KEY ; i++)
      key[i] = false;

    svKeyPause = false;
    svKeySound = false;
  }

  /**
   * Letters match in either case, except z, which matches only in lower case; unknown keys are
   * ignored.
   */
  protected void keyboardEvent(int key_code, boolean key_on) {
    switch (key_code) {
    case Event.UP:
      key[4] = key_on;
      break;
    case Event.RIGHT:
      key[5] = key_on;
      break;
    case Event.DOWN:
      key[6] = key_on;
      break;
    case Event.LEFT:
      key[7] = key_on;
      break;

    case '8':
      key[8] = key_on;
      break;
    case '6':
      key[9] = key_on;
      break;
    case '2':
      key[10] = key_on;
      break;
    case '4':
      key[11] = key_on;
      break;

    case ' ':
      key[12] = key_on;
      break;

    case 'z':
      key[13] = key_on;
      break;

    case 'E':
    case 'e':
      key[0] = key_on;
      break;

    case 'C':
    case 'c':
      key[1] = key_on;
      break;

    case 'S':
    case 's':
      key[2] = key_on;
      break;

    case 'P':
    case 'p':
      key[3] = key_on;
      break;
    }
  }

  /**
   * The toggles fire on release, when a key is now up but was saved as down; for example, holding
   * S for five frames toggles the sound once, on the pass after the release.
   */
  protected void handleKeyboard() {
    // sound on/off
    if (!key[2] && svKeySound) {
      if (soundOn) {
        soundOn = false;
        soundStop();
        cntHyoujiSound = MAX_CNTHYOUJI;
      }
      else {
        soundOn = true;
        cntHyoujiSound = MAX_CNTHYOUJI;
      }
    }
    // The sound toggle works in any mode, but the pause and reset keys are handled only in game
    // mode.
    svKeySound = key[2];

    switch (mode) {
    case MODE_GAME:
      // reset at pause mode
      if (key[0] && pause) {
        pause = false;
        startTitle();
        return;
      }

      // pause
      if (!key[3] && svKeyPause) {
        if (pause) {
          pause = false;
        }
        else {
          pause = true;
        }
      }
      svKeyPause = key[3];
      break;
    }
  }

  /*****************/
  /* BUTTON EVENT  */
  /*****************/
  public boolean action(Event evt, Object what) {
    // Button events reach name entry only in ending mode; otherwise they are left unhandled.
    if (mode == MODE_ENDING)
      return entry.action(evt, what);
    return false;
  }

  /***********/
  /* EXECUTE */
  /***********/

  /** Start Method **/
  public void start() {
    if (animation != null)
      return ;        // already running
    // create a new thread
    animation = new Thread(this);
    if (animation != null)
      animation.start();
    else
      System.out.println("Out of memory!");
  }

  /** Stop Method **/
  public void stop() {
    if (animation != null) {
      // The field is cleared so that a later start creates a fresh thread.
      animation.stop();      // stop thread
      animation = null;
    }
  }

  /** Update Method **/
  public void update(Graphics g) {
    // The usual clear is skipped, since every mode either fills the whole buffer or draws only
    // text.
    paint(g);
  }

  /** Paint Method **/
  public void paint(Graphics g) {
    if (loadedSound && loadedPolygon) {
      switch (mode) {
      case MODE_TITLE:
        offscreen.setColor(col_black);
        offscreen.fillRect(0, 0, width, height);
        title.Paint(offscreen, camera);
        paintScore();
        paintHiScore();
        paintSound();
        g.drawImage(offImage, 0, 0, this);
        break;
      case MODE_GAME:
        // Draw on the offscreen buffer
        offscreen.setColor(colBack);
        // The fill includes the 10-pixel margin, so a shaken copy shows no stale pixels at its
        // edges.
        offscreen.fillRect(0, 0, width + 10, height + 10);

        // Stars
        starM.Paint(offscreen);

        // Sprites
        msm.paint(offscreen, camera);

        // Gun Sight
        gun.paint(offscreen, camera);

        // score, sound
        if (cntHyoujiSound > 0)
          paintSound();
        paintScore();
        paintLife();

        if (debug)
          paintDebug(offscreen);

        // Pause
        if (pause) {
          paintPause();
        }

        // Messages
        cmMsg1.paint(offscreen);
        // The copy below is shifted by backX and backY, each from 0 to -9, and the 10-pixel margin
        // covers that shift.
        cmMsg2.paint(offscreen);

        // shake
        g.drawImage(offImage, backX, backY, this);
        break;
      case MODE_ENDING: {
        // Draw on the offscreen buffer
        offscreen.setColor(colBack);
        offscreen.fillRect(0, 0, width + 10, height + 10);

        // Stars
        starM.Paint(offscreen);

        // Sprites
        msm.paint(offscreen, camera);

        gun.paint(offscreen, camera);

        ending.paint(offscreen);
        entry.paint(offscreen);
        paintScore();
        paintLife();

        // The ending frame is copied without the shake offset.
        g.drawImage(offImage, 0, 0, this);
        }
        break;
      }
    }
    else {
      // now loading...
      g.setColor(col_black);
      // The loading text is drawn straight to the screen, because the sprites and polygons may not
      // exist yet.
      g.drawString("Loading... Sound data", 20, 20);
      if (!loadedSound)
        return;

      g.drawString("Ok", 20, 40);
      g.drawString("Loading... Polygon data", 20, 60);
    }
  }

  /** Score **/
  private void paintScore() {
    offscreen.setColor(col_white);
    offscreen.setFont(smallFont);
    offscreen.drawString(strScore, xScore1, yScore);
    offscreen.setColor(col_cyan);
    offscreen.setFont(bigFont);
    offscreen.drawString(" "+score, xScore2, yScore);
  }

  public void paintHiScore() {
    offscreen.setColor(col_white);
    offscreen.setFont(smallFont);
    offscreen.drawString(STR_HISCORE, xScore3, yScore);
    offscreen.setColor(col_cyan);
    offscreen.setFont(bigFont);
    offscreen.drawString(" "+hi_score, xScore4, yScore);
  }

  public void paintLife() {
    offscreen.setColor(colLife);
    offscreen.fillRect(xLife, yLife, life, hLife);
  }

  /** Sound On/Off **/
  private void paintSound() {
    offscreen.setColor(col_white);
    offscreen.setFont(smallFont);
    if (soundOn == true)
      offscreen.drawString(STR_SOUNDON,
       width-smallFm.stringWidth(STR_SOUNDON), height-4);
    else
      offscreen.drawString(STR_SOUNDOFF,
       width-smallFm.stringWidth(STR_SOUNDOFF), height-4);
  }

  /** Pause Mode **/
  private void paintPause() {
    offscreen.setColor(Color.yellow);
    offscreen.setFont(titleFont);
    offscreen.drawString(STR_PAUSE,
     (width-titleFm.stringWidth(STR_PAUSE)) / 2, height/2);
  }

  /*******************/
  /* back ground     */
  /********************/
  private Color colBack;
  private Color colLife;

  private static final int BURU_SIZE = 10;
  private int backX, backY;

  public void backColorChange(Color col) {
    colBack = col;
    colLife = col_black;
  }

  public void backColorRecovery() {
    colBack = col_black;

    // idx = life * 4 - 200, limited below at 0: life 100 gives 200, life 75 gives 100, and life 50
    // or less gives 0.
    int idx = (life * 200 / (MAX_LIFE / 2)) - 200;
    if (idx < 0)
      idx = 0;
    colLife = gcolLife.getColor(idx);
  }

  public void backBuru() {
    // Math.random() * 10 truncates to a value from 0 to 9, and the sign flip shifts the image up
    // and left.
    backX = -(int)(Math.random() * BURU_SIZE);
    backY = -(int)(Math.random() * BURU_SIZE);
  }

  public void backBuruInit() {
    backX = 0;
    backY = 0;
  }

  /*****************/
  /* Thread        */
  /*****************/

  Date today;
  /**
   * pathTime is measured before the sleep, so it covers only the work done in a pass.
   */
  long startTime, pathTime, sleepTime;

  /** run() Method **/
  public void run() {

    repaint();

    if (!loadedSound) {
      loadSound();
      loadedSound = true;
      repaint();
    }

    // The shapes and point arrays must be loaded before InitSprite builds the pools that use them.
    if (!loadedPolygon) {
      readPolygon();
      loadedPolygon = true;
      repaint();
      InitSprite();
    }

    // Clears the loading status that init set.
    showStatus(" ");

    // start
    startTitle();

    /*** Main Roop ***/
    do {
      today = new Date();
      startTime = today.getTime();

      // Keyboard Control
      handleKeyboard();

      // sound display
      if (cntHyoujiSound > 0)
        cntHyoujiSound--;

      switch (mode) {
      case MODE_TITLE:
        if (flgClick) {
          title.Stop();
          startGame();
        }
        else {
          // Reset for Mouse Event Fails
          initMouse();
          // Title animation runs only while no click is pending; a click stops the title and
          // starts the game.
          title.Update();
        }
        break;
      case MODE_GAME:
        if (!pause) {

          // Gun
          if (flgClick)
            gun.mouseClick();

          // Stage Control
          stage.update();
          // endStage can run both here and again below when life drops to 0 in the same pass.
          if (stage.checkStageEnd()) {
            endStage();
          }

          starM.Update();
          msm.update();

          gun.update();

          if (life <= 0)
            endStage();

          cmMsg1.update();
          cmMsg2.update();
          // Fires when cmMsg1 is still shown and complete and cmMsg2 has ended; cmMsg1 hides its
          // cursor once cmMsg2 starts.
          if (!cmMsg1.getEnd() && cmMsg1.getComplete() && cmMsg2.getEnd()) {
            cmMsg2.start((cmMsg1.getCnt() - cmMsg2.getLen()));
            cmMsg1.cursorHide();
          }

          // Debug Information
          updateDebug();
        }
        break;
      case MODE_ENDING: {
          // A click moves the ending forward only while it is enabled.
          if (flgClick && ending.isEnabled())
            ending.susumu();
          // A click that finishes the entry, or a cancel, leaves the entry and returns to the
          // title.
          if (entry.isEnabled() && (
               (flgClick && entry.endEntry()) ||
                entry.checkCancel()) )
          {
            // exit entry mode
            entry.stop();
            startTitle();
          }
          else {
            // Reset for Mouse Event Failes
            initMouse();
            starM.Update();
            msm.update();
            gun.update();
            ending.update();

            // When both the ending and the entry have finished, the game either ends or moves to
            // the next stage.
            if (!ending.isEnabled() && !entry.isEnabled()) {
              if (life <= 0)
                // Game Over!
                endGame();
              else {
                // Next Stage
                stageNo++;
                // With 3 stages, clearing stage index 2 makes stageNo 3, equal to the count, so
                // ending.start2 runs; the next time both finish, stageNo becomes 4, which is
                // greater than 3, so endGame runs.
                if (stageNo == stage.getSuuStage()) {
                  ending.start2();
                }
                else if (stageNo < stage.getSuuStage())
                  startStage();
                else
                  endGame();
              }
            }
          }
        }
        break;
      }

      // Draw again
      repaint();

      // Timer
      Thread.yield();

      today = new Date();
      pathTime = today.getTime() - startTime;
      // With WAIT_TIME 50: a 12 ms pass sleeps 38 ms, and a 70 ms pass gives -20, which is raised
      // to 0.
      sleepTime = WAIT_TIME - pathTime;

      try {
        Thread.sleep(sleepTime < 0 ? 0 : sleepTime);
      }
      catch (Exception e) {
        System.out.println("G3: Thread Sleep Error ");
      }

    } while (true);
  }

  public void initHit() {
    parHit = 0.0;
    suuHit = 0;
    suuShot = 0;
  }

  public void addHit() {
    suuHit++;
  }

  public void addShot() {
    suuShot++;
  }

  public void calcHit() {
    // For example, 7 hits from 9 shots gives 77.7, which getHit truncates to 77; with no shots,
    // 0.0 / 0.0 is NaN, and the int cast turns that into 0.
    parHit = (double)suuHit / (double)suuShot * 100;
  }

  public int getHit() {
    return (int)parHit;
  }

  public int getStage() {
    // Returns a 1-based stage number, or 0 once stageNo has gone past the last stage; for example,
    // with 3 stages a stageNo of 3 gives 4 > 3, so the result is 0.
    int stgNo = stageNo + 1;

    if (stgNo > stage.getSuuStage()) {
      stgNo = 0;
    }
    return stgNo;
  }

  public void soundPlay(int n) {
    // Nothing plays while sound is off or the clip failed to load.
    if (soundOn && se[n] != null) {
      se[n].play();
    }
  }

  public void soundStop() {
    for (int i = 0 ; i < se.length ; i++) {
      if (se[i] != null)
        se[i].stop();
    }
  }

  /***** debug *****/
  double dbgFrame, maxFrame, minFrame, avgFrame;
  int suuFrame;
  long sumFrame;

  private void initDebug() {
    dbgFrame = 0;
    maxFrame = 0;
    // minFrame starts at 1000 so that the first measured rate lowers it.
    minFrame = 1000;
    avgFrame = 0;
    suuFrame = 0;
    sumFrame = 0;
  }

  private void updateDebug() {
     // This uses the pathTime left from the previous pass, and the rate reflects work time only: a
     // 12 ms pass gives 1000 / 12 = 83 by long division, even though the loop runs near 20 passes
     // per second at a 50 ms wait.
     if (pathTime > 0)
       dbgFrame=1000L / pathTime;
     else
       dbgFrame = 1000.0;
     if (minFrame > dbgFrame)
       minFrame = dbgFrame;
     else if (maxFrame < dbgFrame)
       maxFrame = dbgFrame;
     suuFrame++;
     sumFrame += dbgFrame;
     // sumFrame and suuFrame are integral types, so the average is a whole number.
     avgFrame = sumFrame / suuFrame;
  }

  private void paintDebug(Graphics g) {

    // axis
    g.setColor(col_red);
    // The red axes cross at the center of the applet.
    g.drawLine(0, height>>1, width,height>>1);
    g.drawLine(width>>1, 0, width>>1, height);

    // frame rate
    g.setColor(col_white);
    g.setFont(smallFont);
    g.drawString(" min:"+minFrame+
                 " max:"+maxFrame+
                 " avg:"+avgFrame+
                 " F:"+dbgFrame, 16, height-smallFm.getHeight());
  }
}
