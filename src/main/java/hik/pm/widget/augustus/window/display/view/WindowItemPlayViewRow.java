/*
 * Hosts a surface-based and a texture-based player view in one frame, shows only the one matching
 * the current player type, and measures the children so the picture keeps a set width-to-height
 * ratio. The setters store the new value at once and post the visible change, a relayout or a
 * visibility swap, to run on the UI thread.
 */
package hik.pm.widget.augustus.window.display.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.window.play.PlayViewHost;
import app.window.types.AspectRatio;
import app.window.types.PlayerViewType;
import ui.frame.BaseFrameView;
import resource.widget.window.display.play.row.values.AppModule;
import resource.widget.window.display.play.row.values.LayoutResources;
import resource.widget.window.display.play.row.values.WidgetResources;

public class WindowItemPlayViewRow extends BaseFrameView {
	private volatile PlayerViewType      playerType;
	public volatile  float               aspectRatio = 0.f;
	private          AugustusSurfaceView surfaceView;
	private          AugustusTextureView textureView;
	private          boolean             ignoreRatio = false;

	public WindowItemPlayViewRow(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerViewType getCurrPlayerType() {
		return playerType;
	}

	@Override
	protected int getRootLayoutID() {
		return LayoutResources.windowItemPlayViewRow;
	}

	public PlayViewHost getSurfaceView() {
		return surfaceView;
	}

	public PlayViewHost getTextureView() {
		return textureView;
	}

	@Override
	protected void initLayout(Context context) {
		// Both child views must be found before the calls below, because their posted work uses
		// them.
		surfaceView = findViewById(AppModule.surfaceView);
		textureView = findViewById(AppModule.textureView);

		setBackgroundResource(WidgetResources.windowBackground);

		// playerType starts null, so this first call always gets past the unchanged-value check
		// and shows the surface view.
		setPlayerWindowType(PlayerViewType.SURFACE);
		setWindowScale(AspectRatio.DEFAULT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int styleWidth  = View.MeasureSpec.getSize(widthMeasureSpec);
		int styleHeight = View.MeasureSpec.getSize(heightMeasureSpec);

		int widthMode  = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

		//修改画面比例
		if (aspectRatio > 0 && !ignoreRatio) {
			// Children shrink on one axis to fit the ratio: for 1080×1920 at 16/9, 0.5625 ≤ 1.78,
			// so the height becomes ceil(1080 / 1.78) = 608; for 1920×600 at 4/3, 3.2 > 1.33, so
			// the width becomes ceil(600 × 1.33) = 800.
			float windowRatio = (float) styleWidth / (float) styleHeight;
			if (windowRatio <= aspectRatio) {
				styleHeight = (int) Math.ceil(styleWidth / aspectRatio);
			}
			else {
				styleWidth = (int) Math.ceil(styleHeight * aspectRatio);
			}
		}

		measureChildren(View.MeasureSpec.makeMeasureSpec(styleWidth, widthMode),
				View.MeasureSpec.makeMeasureSpec(styleHeight, heightMode));

		// Only the children get the corrected size, and this view still reports the incoming
		// specs.
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 设置窗口比例
	 *
	 * @param w 窗口宽度
	 * @param h 窗口高度
	 */
	public void setRatio(int w, int h) {
		if (w <= 0 || h <= 0) {
			return;
		}
		// For example, 1920×1080 gives 1.78; an unchanged ratio returns early to avoid a needless
		// relayout.
		float ratio = 1.0f * w / h;
		if (ratio == aspectRatio) {
			return;
		}
		aspectRatio = ratio;

		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	public void setPlayerWindowType(PlayerViewType playerType) {
		if (playerType == null) {
			throw new RuntimeException("playerType is null...");
		}
		if (playerType == this.playerType) {
			return;
		}

		this.playerType = playerType;

		// The runnable reads the field when it runs, so two quick type changes both end up
		// applying the latest type.
		post(new Runnable() {
			@Override
			public void run() {
				surfaceView.setVisibility(GONE);
				textureView.setVisibility(GONE);
				switch (WindowItemPlayViewRow.this.playerType) {
					case SURFACE:
						surfaceView.setVisibility(VISIBLE);
						break;
					case TEXTURE:
						textureView.setVisibility(VISIBLE);
						 break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void setVisibility(int visibility) {
		// The visibility goes to whichever child the current type shows, then to the frame itself.
		switch (playerType) {
			case TEXTURE:
				textureView.setVisibility(visibility);
				break;
			case SURFACE:
				surfaceView.setVisibility(visibility);
				break;
		}
		super.setVisibility(visibility);
	}

	public void setWindowScale(final AspectRatio windowScale) {
		if (windowScale == null) {
			throw new RuntimeException("windowScale is null...");
		}
		// This shares aspectRatio with setRatio, so whichever of the two was called last sets the
		// ratio used by onMeasure.
		float ratio = windowScale.getRatio();
		if (ratio == aspectRatio) {
			return;
		}
		aspectRatio = ratio;

		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

}
