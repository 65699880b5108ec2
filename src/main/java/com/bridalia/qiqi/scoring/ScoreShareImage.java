/*
 * Renders a scoring session as a 1080×1440 PNG and saves it to the app cache. saveShareImage looks
 * up the session's skin for colors, then draws the title and time, a rounded card in the primary
 * action color with participants ranked by ScoreComparator, and a footer. It writes the bitmap
 * under fast_share, named by session id, so saving the same session again overwrites its file.
 */
package com.bridalia.qiqi.scoring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.bridalia.qiqi.entity.FastSessionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class ScoreShareImage {
  /**
   * Stateless singleton; each call builds its own bitmap and paint.
   */
  public static final ScoreShareImage INSTANCE = new ScoreShareImage();

  private ScoreShareImage() {
  }

  public final File saveShareImage(Context context, FastSessionModel session) {
    FastSkin skin = FastScoringCatalog.INSTANCE.findSkin(session.getSkinId());
    Bitmap bitmap = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Unparseable skin colors fall back to a white background and near-black text.
    int background = parseColorOrDefault(skin.getBackgroundColor(), Color.WHITE);
    int text = parseColorOrDefault(skin.getTextColor(), Color.parseColor("#151515"));
    canvas.drawColor(background);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(text);
    paint.setTextSize(58f);
    paint.setFakeBoldText(true);
    canvas.drawText(session.getTitle(), 72f, 120f, paint);
    paint.setTextSize(34f);
    paint.setFakeBoldText(false);
    canvas.drawText(session.getModeName() + " · " + formatTime(session.getUpdatedAt()), 72f, 178f, paint);

    paint.setColor(parseColorOrDefault(skin.getPrimaryActionColor(), Color.parseColor("#E9FF32")));
    // Card spans 72–1008 across and 240–1180 down; the text color is restored afterwards for the
    // rows.
    canvas.drawRoundRect(new RectF(72f, 240f, 1008f, 1180f), 32f, 32f, paint);
    paint.setColor(text);
    paint.setTextSize(42f);
    paint.setFakeBoldText(true);
    float y = 340f;
    int rank = 0;
    // Highest score first. Row baselines run 340 + step·i, 140 apart up to six rows; with more the
    // step shrinks, so the last row stays at 1140 and its score ends on the card, above the footer.
    List<FastParticipant> ranked = CollectionsKt.sortedWith(FastSessionManager.INSTANCE.parseParticipants(session.getParticipantsJson()), new ScoreComparator<>());
    // Worked: 11 participants give 800/10 = 80, so rows are 80 apart and scores are drawn at 80px;
    // with one participant, or none, max(1, …) avoids dividing by zero and the step stays 140.
    float step = Math.min(140f, 800f / Math.max(1, ranked.size() - 1));
    for (FastParticipant participant : ranked) {
      rank++;
      paint.setTextSize(38f);
      canvas.drawText(rank + ". " + participant.getName(), 120f, y, paint);
      paint.setTextSize(Math.min(96f, step));
      paint.setTypeface(Typeface.MONOSPACE);
      // The score sits 16px below the name baseline in larger monospace type, no taller than a
      // row; the typeface is reset so the next name uses the default again.
      canvas.drawText(String.valueOf(participant.getScore()), 700f, y + 16f, paint);
      paint.setTypeface(Typeface.DEFAULT);
      y += step;
    }

    paint.setColor(text);
    paint.setTextSize(30f);
    paint.setFakeBoldText(false);
    canvas.drawText("极速计分器 · 本地生成", 72f, 1320f, paint);

    File dir = new File(context.getCacheDir(), "fast_share");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    File output = new File(dir, "fast_score_" + session.getSessionId() + ".png");
    try (OutputStream outputStream = new FileOutputStream(output)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    } catch (IOException error) {
      throw sneakyThrow(error);
    }
    // Recycled after the stream closes; the bitmap is not used again.
    bitmap.recycle();
    return output;
  }

  /**
   * Any exception thrown while parsing returns the fallback, so a bad color string never fails the
   * drawing.
   */
  private final int parseColorOrDefault(String color, int fallback) {
    try {
      return Color.parseColor(color);
    } catch (Exception error) {
      return fallback;
    }
  }

  private final String formatTime(long time) {
    // The time is epoch milliseconds, formatted in the device's default time zone.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
  }

  /**
   * Rethrows a checked exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast unchecked, so the original IOException propagates unchanged; the
    // throw at the call site only satisfies the compiler.
    throw (T) thrown;
  }
}
