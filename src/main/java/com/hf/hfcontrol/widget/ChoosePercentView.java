/*
 * Percentage picker made of a SeekBar and a TextView showing the value plus "%". Every change goes
 * through setCurrentPosition, which writes both the bar and the text. The one listener built in
 * initListener feeds drag events back into it. A lock flag decides whether a drag is followed and
 * snapped on release, or pushed back to the value held when the touch began.
 */
package com.hf.hfcontrol.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hf.hfcontrol.R;

public class ChoosePercentView extends LinearLayout {
    private SeekBar seekBar;
    private TextView tvStrength;
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener;
    private Context context;
    LayoutParams paramsStrength;
    /**
     * seekbar是否可以拖动
     */
    private boolean isSeekBarOperationbal = true;
    /**
     * Progress saved when a touch begins; while the bar is locked, user changes are reset to it.
     */
    private int originalProgress = 0;

    public ChoosePercentView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the children into this layout and wires the listener, so the
     * bar starts at 0 with the text "0%".
     */
    public ChoosePercentView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.seekbar_define, this);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        tvStrength = (TextView) view.findViewById(R.id.tvWeight);
        initListener();
        paramsStrength = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        seekBar.setOnSeekBarChangeListener(seekbarChangeListener);
        setCurrentPosition(0);
    }

    /**
     * 获取现在的value
     */
    public int getCurrentValue() {
        return seekBar.getProgress();
    }

    /**
     * 设置比例
     */
    @SuppressLint("NewApi")
    public void setCurrentPosition(double position) {
        // The fraction is cut off, not rounded: 42.9 sets progress 42 and the text "42%".
        seekBar.setProgress((int) position);// 设置进度
        tvStrength.setText((int) position + "%");
    }

    public void setPercentTextVisibility(int visibility) {
        tvStrength.setVisibility(visibility);
    }

    /**
     * 设置seekbar是否可以拖动
     */
    public void setViewClickbale(boolean viewClickbale) {
        this.isSeekBarOperationbal = viewClickbale;
    }

    private void initListener() {
        //被拖动时候的监听
        seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                setCurrentPosition(progress);
                // On release the value snaps down to a multiple of 5, e.g. 37 becomes 35 and 100
                // stays 100, unless dragging is disabled.
                if (isSeekBarOperationbal) {
                    setCurrentPosition(progress - progress % 5);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Saved before any movement, so a locked bar has a value to return to.
                originalProgress = seekBar.getProgress();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (isSeekBarOperationbal) {
                    setCurrentPosition(progress);
                }
                // With the bar locked, a user drag is undone by writing back the progress saved at
                // touch start; changes not made by the user leave the text as it was.
                if (fromUser && !isSeekBarOperationbal) {
                    setCurrentPosition(originalProgress);
                }
            }
        };

    }

}
