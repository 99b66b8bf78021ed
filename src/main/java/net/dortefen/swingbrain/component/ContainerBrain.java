package net.dortefen.swingbrain.component;

import java.awt.Container;

/**
 * Brain for plain containers, which only visits their child components.
 */
public class ContainerBrain extends AbstractContainerBrain<Container>
{
}
