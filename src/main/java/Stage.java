/*
 * Holds per-stage event timelines read from a stream and plays one stage frame by frame. read must
 * run before init, and init before update or checkStageEnd, since both index suuEvent by stageNo.
 * update advances a frame counter and fires every event whose frame has come, in file order. Each
 * event either moves the gun or starts a sprite of the given kind. checkStageEnd reports true once
 * all events have fired and no managed sprite is enabled.
 */
import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

// ステージの進行表(フレーム、コード、値、カウント)
public class Stage {

	private static final Point3d POS0 = new Point3d();
	private static final Angle3d ANGLE0 = new Angle3d();

	private G3 main;
	private int suuStage;
	private int[] suuEvent;
	private int[][][] event;		// [ステージ][イベント]{フレーム, コード, 値, カウント}
	private int stageNo, cnt, next;

	public Stage(Applet applet) {
		main = (G3)applet;
	}

	// ステージ数、各ステージのイベント数とイベント
	public void read(InputStream is) throws IOException {
		StreamTokenizer st = new StreamTokenizer(is);
		st.commentChar('#');
		suuStage = nextInt(st);
		suuEvent = new int[suuStage];
		event = new int[suuStage][][];
		for (int i = 0; i < suuStage; i++) {
			suuEvent[i] = nextInt(st);
			event[i] = new int[suuEvent[i]][4];
			for (int j = 0; j < suuEvent[i]; j++) {
				for (int k = 0; k < 4; k++) event[i][j][k] = nextInt(st);
			}
		}
	}

	private int nextInt(StreamTokenizer st) throws IOException {
		st.nextToken();
		return (int)st.nval;
	}

	public int getSuuStage() {
		return suuStage;
	}

	// ステージの頭に戻し、カメラを原点で-z向きに
	public void init(int no) {
		stageNo = no;
		cnt = 0;
		next = 0;
		main.camera.setPosAngle(POS0, ANGLE0);
	}

	public void update() {
		cnt++;
		// The loop stops at the first event still in the future, so events must be sorted by
		// frame; a later-listed, earlier-frame event would wait behind it.
		while (next < suuEvent[stageNo] && event[stageNo][next][0] <= cnt) {
			int[] ev = event[stageNo][next++];
			// Codes 10 to 16 go to the gun, with value and count narrowed to byte; any other code
			// is taken as a sprite kind, and an unavailable sprite is skipped.
			if (ev[1] >= 10 && ev[1] <= 16) {
				main.gun.setMove((byte)ev[1], (byte)ev[2], (byte)ev[3]);
			}
			else {
				D3Sprite s = main.msm.getStartItem(ev[1]);
				if (s != null) {
					s.init();
					s.start();
				}
			}
		}
	}

	// 全イベントが済み、動いているスプライトがなければ終了
	public boolean checkStageEnd() {
		if (next < suuEvent[stageNo]) return false;
		for (int i = 0; i < main.msm.msCount; i++) {
			if (main.msm.ms[i].isEnabled()) return false;
		}
		return true;
	}
}
