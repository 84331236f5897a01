package es.bellalia.citius.hipster.b;

import java.util.LinkedList;
import java.util.List;

/**
 * Base Implementation for Nodes, providing the most elemental configurations and utilities that
 * could be useful in any type of Search
 *
 * @param <A> Action type
 * @param <S> State type
 * @param <N> Node type
 */
public class a_2<A, S, N extends a_2<A, S, N>> implements d<A, S, N> {

    protected N a;
    protected S b;
    protected A c;
    protected int d;

    /**
     * A representation of a single node
     *
     * @param parent parent
     * @param state  node state
     * @param action arc action (from parent)
     */
    public a_2(N parent, S state, A action) {
        this.a = parent;
        this.b = state;
        this.c = action;
        // Depth counts the root as 1; a root's grandchild has 3.
        this.d = parent != null ? parent.d + 1 : 1;
    }

    @Override
    public List<N> a() {
        // Walks parent links and prepends each node, so the list runs from the root to this node.
        LinkedList<N> path = new LinkedList<N>();
        a_2<A, S, N> n = this;
        while (n != null) {
            // This unchecked cast relies on N being the node's own type.
            path.addFirst((N) n);
            n = n.a;
        }
        return path;
    }

    @Override
    public S b() {
        return this.b;
    }

    @Override
    public A c() {
        return this.c;
    }

    @Override
    public String toString() {
        return "Node{" +
                "action=" + c +
                ", state=" + b() +
                '}';
    }

}
