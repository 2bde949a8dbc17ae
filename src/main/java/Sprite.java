// 動作(enabled)と表示(visible)のフラグを持つスプライト
public class Sprite {

	protected boolean enabled;
	protected boolean visible;

	/**
	 * start and stop always set both flags together; the fields are protected, so only other code
	 * can set them apart.
	 */
	public void start() {
		enabled = true;
		visible = true;
	}

	public void stop() {
		enabled = false;
		visible = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVisible() {
		return visible;
	}
}
