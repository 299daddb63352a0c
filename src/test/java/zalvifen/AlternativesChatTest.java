/*
 * Runs the chat plug-in end to end: each test builds a CraftServer on a JUnit temporary folder,
 * where the plug-in keeps its files under plugins/AlternativesChat, then feeds console lines
 * through run and checks what players, the console and the log files show. All output lands in one
 * buffer, run returns only the part printed by its own lines, and config edits config.yml in place
 * before an atreload or a restart.
 */
package zalvifen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Each test starts the stand-in server on a temporary folder, which loads the plug-in from
 * target/classes, feeds it console lines and reads what it prints.
 */
class AlternativesChatTest {
	
	@TempDir
	File dir;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private CraftServer server;
	
	private void start() throws Exception {
		server = new CraftServer(dir, new PrintStream(bytes, true, "UTF-8"));
	}
	
	private String run(String... lines) throws Exception {
		// Earlier output is skipped by offset: with 120 bytes already buffered, only bytes 120 up
		// to the new size are returned.
		int from = bytes.size();
		for (String line : lines) {
			server.console(line);
		}
		// The slice ends on a finished println, so it never splits the two UTF-8 bytes of a
		// section sign.
		return new String(bytes.toByteArray(), from, bytes.size() - from, UTF_8);
	}
	
	/**
	 * The printed lines without their colour codes.
	 */
	private static List<String> lines(String out) {
		// The pattern drops each section sign with the code after it, so §4[Admin] §cAlice becomes
		// [Admin] Alice; \R splits on any line break.
		return Arrays.asList(out.replaceAll("§.", "").split("\\R"));
	}
	
	private Path data(String name) {
		return dir.toPath().resolve("plugins/AlternativesChat/" + name);
	}
	
	private void config(String from, String to) throws IOException {
		// A plain text replace: from must match the file exactly, newline and four-space indent
		// included, or the file is written back unchanged.
		Files.write(data("config.yml"), new String(Files.readAllBytes(data("config.yml")), UTF_8).replace(from, to).getBytes(UTF_8));
	}
	
	@Test
	void startsOnItsVersionWithTheDefaultConfig() throws Exception {
		start();
		String log = bytes.toString("UTF-8");
		assertTrue(log.contains("Your server is running version v1_11_R1"), log);
		assertTrue(log.contains("Plugin ready to start...!"), log);
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), Files.readAllBytes(data("config.yml")));
		assertEquals(Arrays.asList("Admin chat", "Members online: 0"), lines(run("adminchatlist")));
	}
	
	@Test
	void disablesItselfOnAServerWithoutAVersion() throws Exception {
		// This server's class sits in the package zalvifen, which names no version.
		server = new CraftServer(dir, new PrintStream(bytes, true, "UTF-8")) {};
		// With the plug-in disabled at start-up, the join and the list command must yield nothing
		// but the refusal that Command.execute sends.
		String out = run("join Alice at.adminchat", "adminchatlist");
		server.stop();
		String log = bytes.toString("UTF-8");
		assertTrue(log.contains("Plugin can't start!"), log);
		assertFalse(log.contains("Your server is running version"), log);
		// Pieces minus one counts occurrences: stop finds the plug-in already disabled and
		// disablePlugin skips it, so the lines appear once.
		assertEquals(1, log.split("Disabling plugin").length - 1, log);
		assertEquals("Cannot run adminchatlist: its plug-in is disabled", out.trim());
		assertFalse(Files.exists(data("config.yml")));
	}
	
	@ParameterizedTest
	@CsvSource({
		"ac, at.adminchat, AdminChat.log, §4[Admin] §cAlice§7:§f hello there",
		"sc, at.staffchat, StaffChat.log, §2[Staff] §aAlice§7:§f hello there",
		"vc, at.vipchat, VIPChat.log, §6[VIP] §eAlice§7:§f hello there"})
	void chatReachesEveryMemberAndTheLog(String command, String node, String log, String built) throws Exception {
		start();
		// The server drops the slash from Alice's chat line, so she runs the command with hello
		// and there as arguments; Carol lacks the node.
		String out = run("join Alice " + node, "join Bob " + node, "join Carol", "chat Alice /" + command + " hello there");
		for (String name : new String[] {"Alice", "Bob"}) {
			assertTrue(out.contains("[" + name + "] " + built + System.lineSeparator()), out);
			assertTrue(out.contains("[" + name + " action bar] " + built + System.lineSeparator()), out);
		}
		assertFalse(out.contains("[Carol"), out);
		String line = new String(Files.readAllBytes(data(log)), UTF_8);
		// One timestamped line with § written as &; the trailing \R and the full match mean a
		// second write of the message would fail.
		assertTrue(line.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d  \\|  " + Pattern.quote(built.replace('§', '&')) + "\\R"), line);
	}
	
	@ParameterizedTest
	@CsvSource({"adminchatlist, at.adminchat, Admin chat", "staffchatlist, at.staffchat, Staff chat", "vipchatlist, at.vipchat, VIP chat"})
	void listShowsTheCountAndTheMembers(String command, String node, String heading) throws Exception {
		start();
		List<String> out = lines(run("join Alice " + node, "join Bob " + node, "join Carol", command));
		assertEquals(Arrays.asList(heading, "Members online: 2", "Members:", "- Alice", "- Bob"), out);
	}
	
	@Test
	void reloadAppliesTheChangedConfigToOnlinePlayers() throws Exception {
		start();
		// Before op, Bob only gets the usage text, which Command.execute sends when the executor
		// returns false.
		assertEquals(Arrays.asList("[Bob] /atreload"), lines(run("join Alice at.adminchat", "join Bob", "chat Bob /atreload")));
		config("AdminChat:\n    enabled: true", "AdminChat:\n    enabled: false");
		// The edited config and Bob's op status only count once atreload applies them to online
		// players: admin chat closes and Bob joins staff chat.
		List<String> out = lines(run("op Bob", "atreload", "chat Alice /ac hi", "staffchatlist"));
		assertTrue(out.contains("AlternativesChat has been reloaded successfully"), out.toString());
		assertTrue(out.contains("[Alice] The admin chat is disabled."), out.toString());
		assertTrue(out.contains("- Bob"), out.toString());
		assertTrue(lines(run("deop Bob", "atreload", "staffchatlist")).contains("Members online: 0"));
		// An unclosed [ is not valid YAML, and the reload must then report failure.
		Files.write(data("config.yml"), "General: [".getBytes(UTF_8));
		assertTrue(lines(run("atreload")).contains("AlternativesChat has not be reloaded successfully"));
	}
	
	@Test
	void joinAndQuitKeepTheChannelsInStep() throws Exception {
		start();
		// Carol is op before she joins, so she counts as staff without the node; the quits must
		// remove both members.
		List<String> out = lines(run("op Carol", "join Alice at.staffchat", "join Carol", "join Dave", "staffchatlist", "quit Alice", "quit Carol", "staffchatlist"));
		assertEquals(Arrays.asList("Staff chat", "Members online: 2", "Members:", "- Alice", "- Carol", "Staff chat", "Members online: 0"), out);
		assertEquals(Arrays.asList("Staff chat", "Members online: 0"), lines(run("join Carol", "deop Carol", "quit Carol", "staffchatlist")));
		server.stop();
		config("VIPChat:\n    enabled: true", "VIPChat:\n    enabled: false");
		// Restarting on the same folder keeps the edited file, as the default is only written when
		// none exists; with VIP chat off, Eve is not counted.
		start();
		assertEquals(Arrays.asList("VIP chat", "Members online: 0"), lines(run("join Eve at.vipchat", "vipchatlist")));
	}
	
	@Test
	void stopPrintsTheDisablingLinesOnce() throws Exception {
		start();
		server.stop();
		String log = bytes.toString("UTF-8");
		assertEquals(1, log.split("Disabling plugin AlternativesChat").length - 1, log);
	}
	
	@ParameterizedTest
	@CsvSource({"ac, adminchatlist, at.adminchat, AdminChat, admin", "sc, staffchatlist, at.staffchat, StaffChat, staff", "vc, vipchatlist, at.vipchat, VIPChat, VIP"})
	void commandsRefuseWhatTheyCheck(String command, String list, String node, String section, String channel) throws Exception {
		start();
		String nopex = "[Dan] You do not have permission to use the " + channel + " chat.";
		// Dan is refused both commands; Alice's empty message gets the plug-in's usage line, the
		// console the plugin.yml usage, as the executor returned false.
		List<String> out = lines(run("join Dan", "join Alice " + node, "chat Dan /" + command + " hi", "chat Dan /" + list, "chat Alice /" + command, command + " hi"));
		assertEquals(Arrays.asList(nopex, nopex, "[Alice] Usage: /" + command + " message", "/" + command + " <message>"), out);
		config(section + ":\n    enabled: true", section + ":\n    enabled: false");
		assertTrue(lines(run("atreload", "chat Alice /" + command + " hi")).contains("[Alice] The " + channel + " chat is disabled."));
	}
}
