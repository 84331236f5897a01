package es.bellalia.citius.hipster.a;

import es.bellalia.citius.hipster.b.a.d;
import es.bellalia.citius.hipster.model.c_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * Automatic Graph search assistant
 *
 * @param <A> Action type
 * @param <S> State type
 * @param <C> Cost type
 * @param <N> Node type
 */
public class a_2<A, S, C extends Comparable<C>, N extends c_2<A, S, C, N>>
    extends b_2<A, S, N> {

  protected final N a;
  protected final d<A, S, N> b;

  public a_2(N n, d<A, S, N> expander) {
    this.a = n;
    this.b = expander;
  }

  /**
   * Each call starts a fresh search from the initial node.
   */
  public a_3 a() {
    return new a_3();
  }

  @Override
  public Iterator iterator() {
    return a();
  }

  public class a_3 implements Iterator<N> {

    /**
     * a holds open nodes by state, b holds closed nodes by state, and c orders pending nodes by
     * their compareTo.
     */
    protected Map<S, N> a = new HashMap<>();
    protected Map<S, N> b = new HashMap<>();
    protected Queue<N> c = new PriorityQueue<N>();

    protected a_3() {
      c.add(a_2.this.a);
      a.put(a_2.this.a.b(), a_2.this.a);
    }

    @Override
    public boolean hasNext() {
      // Checks the open map rather than the queue, because the queue keeps superseded entries.
      return !a.values().isEmpty();
    }

    protected N a() {
      N next = c.poll();
      // Skips queue entries whose state is no longer open, because they were superseded or already
      // expanded.
      while (!a.containsKey(next.b())) {
        next = c.poll();
      }
      return next;
    }

    public N b() {
      N n = a();
      a.remove(n.b());
      Iterable<N> neighbors = a_2.this.b.a(n);
      for (N i : neighbors) {
        // Skip the neighbor if it is already open with a cost that is not higher
        c_2<A, S, C, N> inOpen = a.get(i.b());
        if (inOpen == null || inOpen.d().compareTo(i.d()) > 0) {
          // Skip the neighbor if it was already closed with a cost that is not higher
          c_2<A, S, C, N> closed = b.get(i.b());
          if (closed == null || closed.d().compareTo(i.d()) > 0) {
            // Replaces the open entry for this state. The older node stays queued and is skipped
            // when polled.
            a.put(i.b(), i);
            c.add(i);
          }
        }
      }
      // The node is closed only after expansion. A later, cheaper path to its state can still
      // reopen it.
      b.put(n.b(), n);
      return n;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    @Override
    public N next() {
      return b();
    }
  }
}
