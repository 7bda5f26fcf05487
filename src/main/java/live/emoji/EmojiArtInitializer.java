package live.emoji;

/**
 * Built by StickerStorage.loadEmojiArtMap once emojiArtMap is filled. The art panel reads that map
 * itself, so its one call site needs nothing beyond the no-arg constructor.
 */
public class EmojiArtInitializer {
}
