package campaign;

/**
 * Order class which is used in fleets
 */
public class Order {

	/**
	 * Action name compared against strings such as "Done" or "Go to planet". An empty string
	 * counts as idle.
	 */
	protected String order;
	/**
	 * Planet or Fleet, depending on the order, and cast by the reader.
	 */
	protected Object subject;


	Order(){
		order="";
		subject=null;

	}

	Order(String o,Object s){
		order=o;
		subject=s;

	}


	/**
	 * @return the order
	 */
	public String getOrder() {
		return order;
	}


	/**
	 * @param order the order to set
	 */
	public void setOrder(String order) {
		this.order = order;
	}


	/**
	 * @return the subject
	 */
	public Object getSubject() {
		return subject;
	}


	/**
	 * @param subject the subject to set
	 */
	public void setSubject(Object subject) {
		this.subject = subject;
	}


	public void setOrder(String string, Object o){
		order=string;
		subject=o;
	} 
}
