// Stand-in for the missing spreadsheet engine's cell action event: where and with which button, in which context.
package CI;

public class K_2 {
    private final Object source;
    private final EContext context;
    private final int x, y;
    private final boolean rightButton;

    public K_2(Object source, EContext context, int x, int y, boolean rightButton) {
        this.source = source;
        this.context = context;
        this.x = x;
        this.y = y;
        this.rightButton = rightButton;
    }

    public EContext getContext() { return context; }
    public Object getSource() { return source; }
    public int getX() { return x; }
    public int getY() { return y; }
    public boolean isActionRBtnDown() { return rightButton; }

    public static class EContext {
    }
}
