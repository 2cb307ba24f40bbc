/*
 * An export-side SlideRenderer: it draws frames through the inherited Canvas overload and holds
 * the PhotoRenderer given at construction.
 */
package renderers;

import maa.runawayaurora.effect_video.utils.photomovie.render.PhotoRenderer;

/** Draws the export's frames onto the exporter's frame bitmap (drawFrame(Canvas, ms)). */
public class ExportRenderer extends SlideRenderer {
    public final PhotoRenderer preview;

    public ExportRenderer(PhotoRenderer preview) {
        this.preview = preview;
    }
}
