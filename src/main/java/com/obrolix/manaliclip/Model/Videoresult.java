/*
 * Adds nothing to NewsResult; it serves as the item type of PopularVideos.
 */
package com.obrolix.manaliclip.Model;

public class Videoresult extends NewsResult {
}
