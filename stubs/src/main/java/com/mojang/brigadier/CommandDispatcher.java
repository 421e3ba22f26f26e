// Stand-in for Brigadier's CommandDispatcher: the command tree, running a line and completing it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Unlike Brigadier, which parses every usable child and keeps the best parse, this stub takes
     * the first child that parses, in registration order, and supports no redirects or forks.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') throw reader.error("Expected whitespace to end one argument, but found trailing data");
                reader.skip();
            }
            node = parseChild(node, reader, context);
        }
        if (node.getCommand() == null) throw reader.error("Unknown or incomplete command, see below for error");
        return node.getCommand().run(context);
    }

    /** The first child the source may use that parses at the cursor; an argument's own error wins over "unknown". */
    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            try {
                Object value = child.parse(reader);
                if (value != null) {
                    context.putArgument(child.getName(), value);
                    return child;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
            reader.setCursor(start);
        }
        throw error != null ? error : reader.error("Unknown or incomplete command, see below for error");
    }

    /** The completions for the last, partly typed word of input. */
    public List<String> getCompletionSuggestions(String input, S source) {
        // Brigadier's method takes a ParseResults and returns a CompletableFuture of Suggestions;
        // this stub takes the raw line and returns plain strings with duplicates dropped.
        List<String> result = new ArrayList<>();
        complete(root, new StringReader(input), new CommandContext<>(source), result);
        return result;
    }

    private void complete(CommandNode<S> node, StringReader reader, CommandContext<S> context, List<String> result) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            reader.setCursor(start);
            try {
                Object value = child.parse(reader);
                if (value != null && reader.canRead() && reader.peek() == ' ') {
                    context.putArgument(child.getName(), value);
                    reader.skip();
                    complete(child, reader, context, result);
                    continue;
                }
            } catch (CommandSyntaxException ignored) {
                // the word is still being typed: suggest for it
            }
            child.suggest(context, new SuggestionsBuilder(reader.getString(), start)).stream()
                    .filter(s -> !result.contains(s)).forEach(result::add);
        }
    }
}
