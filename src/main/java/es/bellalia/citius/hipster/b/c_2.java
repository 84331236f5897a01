package es.bellalia.citius.hipster.b;

/**
 * Costs must be comparable, since searches compare them to decide whether a node replaces an open
 * or closed one.
 */
public interface c_2<A, S, C extends Comparable<C>, N extends c_2<A, S, C, N>> extends b_2<A, S, C, N> {

  /** Cost of this node. */
  public C d();

}
