// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class UJ {
    public boolean selChanged(int a0, int a1) { return false; }
    public void setFilterChar(int a0) { }
    public void showPopup() { }
    public static class Controller {
        public Object getView() { return null; }
    }
    public static class View {
        public R.BB getListener() { return null; }
    }
}
