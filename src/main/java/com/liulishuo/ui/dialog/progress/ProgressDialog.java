/*
 * Builds a non-cancelable loading dialog whose content is inflated from a layout and stretched to
 * the full display size, showing either a plain ProgressBar or an IOSLoadingView panel depending
 * on the Style. The factory methods choose the theme and style, the private constructor stores
 * them and calls setupView, and show() nudges the window position once after it first appears. The
 * context and style fields must be set before setupView runs, since it reads both.
 */
package com.liulishuo.ui.dialog.progress;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.ui.R;
import com.liulishuo.lingochamp.ui.dialog.BaseDialog;

public class ProgressDialog extends BaseDialog {
    private Context context;
    /**
     * Guards the one-time position shift in show(); it is cleared after the first shift so later
     * show() calls don't keep moving the window.
     */
    private boolean needsOffset = true;
    private TextView messageText;
    private Style style;

    public enum Style {
        LIGHT,
        DARK,
        DARK_BG,
        DEFAULT,
    }

    public static ProgressDialog create(Context context) {
        ProgressDialog dialog = ProgressDialog.createDialog(context, false, Style.DEFAULT);
        dialog.setCancelable(false);
        return dialog;
    }

    public static ProgressDialog createWithStyle(Context context, ProgressDialog.Style style) {
        ProgressDialog dialog = ProgressDialog.createDialog(context, false, style);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * When full is true the dialog uses the LC_Dialog_Full theme, otherwise LC_Dialog; the dialog
     * stays cancelable here, unlike the create helpers.
     */
    public static ProgressDialog createDialog(Context context, boolean full, Style style) {
        if(full) {
            return new ProgressDialog(context, R.style.LC_Dialog_Full, style);
        } else {
            return new ProgressDialog(context, R.style.LC_Dialog, style);
        }
    }

    private ProgressDialog(Context context, int theme, Style style) {
        super(context, theme);
        this.context = context;
        this.style = style;
        this.setupView();
    }

    private void setupView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ui_progress_dialog, null);
        messageText = (TextView)layout.findViewById(R.id.message_text);
        messageText.setVisibility(View.GONE);
        RelativeLayout prg_content = (RelativeLayout) layout.findViewById(R.id.prg_rl);
        IOSLoadingView loadingView = (IOSLoadingView) layout.findViewById(R.id.ios_loading_view);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressPanel);

        // DEFAULT shows only the ProgressBar; every other style hides it and shows the loading
        // panel, with the petal color and panel background set per style.
        if (style == Style.DEFAULT){
            progressBar.setVisibility(View.VISIBLE);
            prg_content.setVisibility(View.GONE);
        }else{
            if (style == Style.DARK_BG){
                // DARK_BG keeps the panel's layout background and only sets white petals, while
                // DARK and LIGHT also clear that background.
                loadingView.setMPetalColor(Color.parseColor("#ffffff"));
            }else if (style == Style.DARK){
                prg_content.setBackground(null);
                loadingView.setMPetalColor(Color.parseColor("#ffffff"));
            }else if (style == Style.LIGHT){
                prg_content.setBackground(null);
                loadingView.setMPetalColor(Color.parseColor("#939399"));
            }

            progressBar.setVisibility(View.GONE);
            prg_content.setVisibility(View.VISIBLE);
        }


        DisplayMetrics outMetrics = this.context.getApplicationContext().getResources().getDisplayMetrics();
        // Layout params use the display's full pixel width and height, so the content covers the
        // whole screen area the window allows.
        this.setContentView(layout, new ViewGroup.LayoutParams(outMetrics.widthPixels, outMetrics.heightPixels));
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are read after super.show() so the shift applies to the window
        // that is now showing.
        if(this.needsOffset) {
            DisplayMetrics outMetrics = this.context.getApplicationContext().getResources().getDisplayMetrics();
            // A twentieth of the screen height, e.g. 1920 px gives an offset of 96 px subtracted
            // from the window's y.
            int offset = outMetrics.heightPixels / 20;

            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.y -= offset;
            this.getWindow().setAttributes(params);
            this.needsOffset = false;
        }

    }
}
