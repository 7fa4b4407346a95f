/*
 * Creates Node objects of a given type, which createNode gives the value "default", and lets each
 * Node create Child objects that keep a reference back to it.
 */
package app.nodes;

public class NodeFactory {

	public NodeFactory() {
	}

	public Node createNode(String type) {
		return new Node(type, "default");
	}

	public class Child {
		final Node parent;
		final String name;

		Child(final Node parent, final String name) {
			this.parent = parent;
			this.name = name;
		}

		public void setName(String name) {}

		public void reset() {}

	}

	/**
	 * Node and Child are inner classes, so each instance is bound to the NodeFactory that created
	 * it.
	 */
	public class Node {
		final String type;
		final String value;

		Node(String type, String value) {
			this.type = type;
			this.value = value;
		}

		public void reset() {}

		public void setLabel(String label) {}

		public Child createChild(String text) {
			return new Child(this, text);
		}

	}

}
