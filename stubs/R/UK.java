// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package R;

public class UK {
    public static final CI.K_2.EContext eContextAutoFilterCustom = new CI.K_2.EContext();
    public static final CI.K_2.EContext eContextCells = new CI.K_2.EContext();
}
