package peli;

/** The name of the screen now shown. */
public class View {

	private String view;

	public View(String v) {
		view = v;
	}

	public String getViews() {
		return view;
	}

	public void setView(String v) {
		view = v;
	}
}
