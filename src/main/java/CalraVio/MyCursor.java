package CalraVio;

import java.awt.Cursor;

/** Cursors of the map tools: 1 drag hover, 2 dragging, 3 remove. */
public class MyCursor {
  static Cursor getCursor(int id) {
    switch (id) {
    case 1:
      return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    case 2:
      return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    case 3:
      return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    default:
      return Cursor.getDefaultCursor();
    }
  }
}
