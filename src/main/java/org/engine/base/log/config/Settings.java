package org.engine.base.log.config;

/**
 * Settings handed to a game when it is made; AssetGame takes one and keeps nothing of it.
 */
public interface Settings {
}
