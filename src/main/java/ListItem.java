/*
 * Holds one list entry: id, name, icon, amount and raw bytes.
 */
import javax.microedition.lcdui.Image;

public final class ListItem {

    public short id;
    public String name;
    public Image icon;
	public int amount;
	public byte[] data;
}
