/*
 * Draws the TextView's text itself, line by line, and stretches wrapped lines so they fill the
 * view width. onDraw does not call super.onDraw, so it replaces the platform's own text drawing.
 * It uses the platform Layout only for where lines break. It draws each line at a baseline that
 * starts at the text size and moves down by a line height built from font metrics and the layout's
 * spacing. Lines that are not last and do not end in a newline go to drawJustifiedLine. baselineY
 * and viewWidth are set in onDraw and read by drawJustifiedLine, which is called only from there.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/*
 * 文本显示框，用于支持 textview 左右对齐
 */
public class CYTextView extends AppCompatTextView {

    /**
     * Y of the current line's baseline in pixels; onDraw resets it each pass and moves it down one
     * line height per line.
     */
    private int baselineY;
    private int viewWidth;

    protected CYTextView() {
        super(null);
    }

    public CYTextView(Context context) {
        super(context);
    }

    public CYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        TextPaint textPaint = this.getPaint();
        textPaint.setColor(this.getCurrentTextColor());
        textPaint.drawableState = this.getDrawableState();

        viewWidth = this.getMeasuredWidth();

        String text = this.getText().toString();
        baselineY = 0;
        // The first baseline sits one text size below the top; for example, a 16px text size puts
        // it at y 16.
        baselineY += getTextSize();

        Layout layout = this.getLayout();
        // Before the first layout pass there are no line breaks yet, so nothing is drawn.
        if (layout == null) {
            return;
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Example: descent 4 and ascent -14 give 18; a multiplier of 1.2 and an add of 2 give
        // (int)(21.6 + 2) = 23.
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, this.getPaint());
            String line = text.substring(lineStart, lineEnd);
            // The last line is always drawn left-aligned and never stretched.
            if (i < layout.getLineCount() - 1) {
                // A line ending in a newline closes a paragraph and is drawn plain; any other
                // non-final line was wrapped, so it is justified.
                if (!isSoftWrapped(line)) {
                    canvas.drawText(line, 0, baselineY, textPaint);
                } else {
                    drawJustifiedLine(canvas, lineStart, line, width);
                }
            } else {
                canvas.drawText(line, 0, baselineY, textPaint);
            }
            baselineY += lineHeight;
        }
    }

    /**
     * width is the natural width of the whole line, including any indent. The leftover space
     * viewWidth - width is spread as an equal gap after each character. For example, with
     * viewWidth 300, width 270 and 11 characters, each gap is 30 / 10 = 3px.
     */
    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float width) {
        float currentXOffset = 0;
        // Two leading ASCII spaces are drawn as-is and cut from the line before the gaps are
        // counted.
        if (hasIndent(lineStart, line)) {
            String indentStr = "  ";
            canvas.drawText(indentStr, currentXOffset, baselineY, this.getPaint());
            currentXOffset += StaticLayout.getDesiredWidth(indentStr, this.getPaint());
            line = line.substring(2);
        }
        int countAlignmentSpaces = line.length() - 1;
        int start = 0;
        // Two leading ideographic spaces (U+3000) are also drawn unstretched. They still count
        // toward countAlignmentSpaces, because that count was taken before this step.
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            start = 2;
            String indentStr = line.substring(0, 2);
            float indentWidth = StaticLayout.getDesiredWidth(indentStr, this.getPaint());
            canvas.drawText(indentStr, currentXOffset, baselineY, this.getPaint());
            currentXOffset += indentWidth;
        }

        float extraSpaceSize = (viewWidth - width) / countAlignmentSpaces;

        for (int i = start; i < line.length(); i++) {
            String ch = String.valueOf(line.charAt(i));
            float widthWithExtraSpace = StaticLayout.getDesiredWidth(ch, this.getPaint());
            canvas.drawText(ch, currentXOffset, baselineY, this.getPaint());
            currentXOffset += (widthWithExtraSpace + extraSpaceSize);
        }
    }

    private boolean hasIndent(int lineStart, String line) {
        // True only for lines longer than three characters that start with two ASCII spaces.
        return line.length() > 3 &&
                (line.charAt(0) == ' ' && line.charAt(1) == ' ');
    }

    private boolean isSoftWrapped(String line) {
        // Null or empty lines count as not wrapped, so onDraw draws them plain.
        return line != null
                && line.length() != 0
                && line.charAt(line.length() - 1) != '\n';
    }

}
