/*
 * Decodes each incoming server packet by its type code, reads its payload fields in a fixed order,
 * builds model objects and hands them to one GameEventHandler. setGameScreen must be called before
 * any dispatch or connection callback, since each of them calls gameScreen directly. Packets with
 * repeating records read entries until available() reaches zero, so each record layout must match
 * the sender's exactly or later fields are misread. A read failure is caught and printed and that
 * packet's handler is not called; unlisted type codes are ignored.
 */
import java.util.Vector;

public final class MessageDispatcher {

	/**
	 * Receives every decoded event; null until setGameScreen is called.
	 */
	private GameEventHandler gameScreen;
	private static MessageDispatcher instance;

	public static MessageDispatcher getInstance() {
		// Created on first call; later calls return the same object.
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	/**
	 * Only asks the handler to show a waiting state; no connection is opened here.
	 */
	public final void reconnect() {
		gameScreen.showWaiting();
	}

	public final void onConnectFailed() {
		gameScreen.showConnectionFailed();
	}

	public final void onConnectionLost() {
		gameScreen.showServerOffline();
	}

	// --- Main message dispatch (switch by packet type) ---
	public final void dispatch(PacketBuffer packet) {
		// Printed once per packet, before decoding.
		System.out.println("new message");
		try {
			// Each case reads fields in the sender's order; reading one out of place shifts every
			// field after it.
			switch (packet.type) {
			case 3:
				// Login Response
				GameMidlet.userInfo = new ScoreState();
				// The login response replaces the shared userInfo with a new object before
				// notifying the handler, so the handler sees the fresh count, id, flags and total.
				GameMidlet.userInfo.count = packet.getDataInput().readInt();
				GameMidlet.userInfo.id = packet.getDataInput().readInt();
				GameMidlet.userInfo.flags = packet.getDataInput().readShort();
				GameMidlet.userInfo.setTotal(packet.getDataInput().readInt());
				gameScreen.onLoginAccepted();
				break;
			case 4:
				// Login Failed Response
				gameScreen.showLoginFailed();
				break;
			case 5: {
				// Chat Message
				ChatMessage chatMsg = new ChatMessage();
				chatMsg.id = packet.getDataInput().readInt();
				chatMsg.sender = packet.getDataInput().readUTF();
				chatMsg.text = packet.getDataInput().readUTF();
				gameScreen.onChatReceived(chatMsg);
				break;
			}
			case 6: {
				// Room List Update
				Vector rooms = new Vector();
				// Each room record is four signed bytes; an empty payload yields an empty list.
				while (packet.getDataInput().available() > 0) {
					ByteQuad room = new ByteQuad();
					room.kind = packet.getDataInput().readByte();
					room.freeTables = packet.getDataInput().readByte();
					room.waitingPlayers = packet.getDataInput().readByte();
					room.value = packet.getDataInput().readByte();
					rooms.addElement(room);
				}
				gameScreen.updateRoomList(rooms);
				break;
			}
			case 7: {
				// Table List Update
				Vector players = new Vector();
				// The room index comes once before the records; each table record is byte, byte,
				// boolean, int, 7 bytes in all.
				byte roomIndex = packet.getDataInput().readByte();
				while (packet.getDataInput().available() > 0) {
					PlayerSlot player = new PlayerSlot();
					player.id = packet.getDataInput().readByte();
					player.seated = packet.getDataInput().readByte();
					player.locked = packet.getDataInput().readBoolean();
					player.cost = packet.getDataInput().readInt();
					players.addElement(player);
				}
				gameScreen.updateTableList(roomIndex, players);
				break;
			}
			case 8: {
				// Table State
				byte roomIdx = packet.getDataInput().readByte();
				byte side = packet.getDataInput().readByte();
				int ownerId = packet.getDataInput().readInt();
				int wager = packet.getDataInput().readInt();
				Vector scores = new Vector();
				// Each seat starts with an int count; a count of -1 marks an empty seat that
				// carries no further fields and gets a fixed placeholder title.
				while (packet.getDataInput().available() > 0) {
					ScoreState s = new ScoreState();
					s.count = packet.getDataInput().readInt();
					if (s.count == -1) {
						s.title = "(chờ người vào)";
					} else {
						s.title = packet.getDataInput().readUTF();
						s.id = packet.getDataInput().readInt();
						s.flags = packet.getDataInput().readShort();
						s.setTotal(packet.getDataInput().readInt());
						s.enabled = packet.getDataInput().readBoolean();
					}
					scores.addElement(s);
				}
				gameScreen.updateTableState(roomIdx, side, ownerId, wager, scores);
				break;
			}
			case 9: {
				// Table Chat
				byte roomIdx = packet.getDataInput().readByte();
				byte side = packet.getDataInput().readByte();
				// The message type is read before the text but passed after it to showTableChat.
				int msgType = packet.getDataInput().readInt();
				String msg = packet.getDataInput().readUTF();
				gameScreen.showTableChat(roomIdx, side, msg, msgType);
				break;
			}
			case 10: {
				// Error Message
				String errMsg = packet.getDataInput().readUTF();
				gameScreen.showErrorMessage(errMsg);
				break;
			}
			case 11: {
				// Player Kicked
				byte roomIdx = packet.getDataInput().readByte();
				byte side = packet.getDataInput().readByte();
				int reason = packet.getDataInput().readInt();
				gameScreen.onPlayerKicked(roomIdx, side, reason);
				break;
			}
			case 12: {
				// Player Joined
				ScoreState joinedPlayer = new ScoreState();
				byte side = packet.getDataInput().readByte();
				joinedPlayer.count = packet.getDataInput().readInt();
				joinedPlayer.title = packet.getDataInput().readUTF();
				joinedPlayer.id = packet.getDataInput().readInt();
				joinedPlayer.flags = packet.getDataInput().readShort();
				joinedPlayer.setTotal(packet.getDataInput().readInt());
				// A newly joined player always starts not enabled, whereas the two top
				// lists set enabled to true.
				joinedPlayer.enabled = false;
				gameScreen.playerJoined(side, joinedPlayer);
				break;
			}
			case 14: {
				// Opponent Left
				int roomIdx = packet.getDataInput().readInt();
				int side = packet.getDataInput().readInt();
				gameScreen.opponentLeft(roomIdx, side);
				break;
			}
			case 16: {
				// Player Ready State
				int side = packet.getDataInput().readInt();
				boolean isReady = packet.getDataInput().readBoolean();
				gameScreen.onPlayerReady(side, isReady);
				break;
			}
			case 17:
				// Cannot Sit Table
				gameScreen.showCannotSitTable();
				break;
			case 19: {
				// Turn Timeout
				byte roomIdx = packet.getDataInput().readByte();
				byte player = packet.getDataInput().readByte();
				int turnNum = packet.getDataInput().readInt();
				gameScreen.onTurnTimeout(roomIdx, player, turnNum);
				break;
			}
			case 20: {
				// Game Started
				byte roomIdx = packet.getDataInput().readByte();
				byte player = packet.getDataInput().readByte();
				byte timeLimit = packet.getDataInput().readByte();
				int turnNum = packet.getDataInput().readInt();
				// Read order is room, player, time limit, turn, but the handler gets player first
				// and the time limit last.
				gameScreen.onGameStarted(player, roomIdx, turnNum, timeLimit);
				break;
			}
			case 21: {
				// Move
				byte roomIdx = packet.getDataInput().readByte();
				byte player = packet.getDataInput().readByte();
				int turnNum = packet.getDataInput().readInt();
				byte from = packet.getDataInput().readByte();
				byte to = packet.getDataInput().readByte();
				// The two position bytes are signed; the next player id follows as an int.
				int nextPlayerId = packet.getDataInput().readInt();
				gameScreen.onMoveReceived(roomIdx, player, turnNum, from, to, nextPlayerId);
				break;
			}
			case 22: {
				// Game Won
				byte roomIdx = packet.getDataInput().readByte();
				byte player = packet.getDataInput().readByte();
				int turnNum = packet.getDataInput().readInt();
				byte from = packet.getDataInput().readByte();
				byte to = packet.getDataInput().readByte();
				// Same layout as a move but without the trailing next player id.
				gameScreen.onGameWon(roomIdx, player, turnNum, from, to);
				break;
			}
			case 23: {
				// Timeout Loss
				byte roomIdx = packet.getDataInput().readByte();
				byte player = packet.getDataInput().readByte();
				int turnNum = packet.getDataInput().readInt();
				gameScreen.onTimeoutLoss(roomIdx, player, turnNum);
				break;
			}
			case 24: {
				// Draw Offer
				byte roomIdx = packet.getDataInput().readByte();
				byte player = packet.getDataInput().readByte();
				gameScreen.onDrawOffered(roomIdx, player);
				break;
			}
			case 25: {
				// Draw Accepted
				byte roomIdx = packet.getDataInput().readByte();
				byte player = packet.getDataInput().readByte();
				gameScreen.onDrawAccepted(roomIdx, player);
				break;
			}
			case 26: {
				// Draw Rejected
				byte roomIdx = packet.getDataInput().readByte();
				byte player = packet.getDataInput().readByte();
				gameScreen.onDrawRejected(roomIdx, player);
				break;
			}
			case 27: {
				// Resignation
				byte roomIdx = packet.getDataInput().readByte();
				byte player = packet.getDataInput().readByte();
				int turnNum = packet.getDataInput().readInt();
				gameScreen.onResignation(roomIdx, player, turnNum);
				break;
			}
			case 29: {
				// Friend List
				Vector talkers = new Vector();
				// Each friend record is int, UTF string, int, short, then one status byte.
				while (packet.getDataInput().available() > 0) {
					ScoreState talker = new ScoreState();
					talker.count = packet.getDataInput().readInt();
					talker.title = packet.getDataInput().readUTF();
					talker.id = packet.getDataInput().readInt();
					talker.flags = packet.getDataInput().readShort();
					// Nonzero byte means enabled. These entries carry no total field, unlike the
					// two top lists.
					talker.enabled = packet.getDataInput().readByte() != 0;
					talkers.addElement(talker);
				}
				gameScreen.updateFriendList(talkers);
				break;
			}
			case 30: {
				// Top Level List
				byte page = packet.getDataInput().readByte();
				Vector onlinePlayers = new Vector();
				while (packet.getDataInput().available() > 0) {
					ScoreState p = new ScoreState();
					p.count = packet.getDataInput().readInt();
					p.title = packet.getDataInput().readUTF();
					p.id = packet.getDataInput().readInt();
					p.flags = packet.getDataInput().readShort();
					p.setTotal(packet.getDataInput().readInt());
					p.enabled = true;
					onlinePlayers.addElement(p);
				}
				gameScreen.updateTopLevelList(page, onlinePlayers);
				break;
			}
			case 31: {
				// Top Coins List
				int page = packet.getDataInput().readByte();
				Vector players = new Vector();
				while (packet.getDataInput().available() > 0) {
					ScoreState f = new ScoreState();
					f.count = packet.getDataInput().readInt();
					f.title = packet.getDataInput().readUTF();
					f.id = packet.getDataInput().readInt();
					f.flags = packet.getDataInput().readShort();
					f.setTotal(packet.getDataInput().readInt());
					f.enabled = true;
					players.addElement(f);
				}
				gameScreen.updateTopCoinsList(page, players);
				break;
			}
			case 32: {
				// Add Friend Result
				byte result = packet.getDataInput().readByte();
				gameScreen.onAddFriendResult(result);
				break;
			}
			case 33: {
				// Remove Friend Result
				byte result = packet.getDataInput().readByte();
				gameScreen.onRemoveFriendResult(result);
				break;
			}
			case 35: {
				// Check Game ID
				String username = packet.getDataInput().readUTF();
				boolean approved = packet.getDataInput().readBoolean();
				String message = packet.getDataInput().readUTF();
				String data = packet.getDataInput().readUTF();
				gameScreen.checkGameId(username, approved, message, data);
				break;
			}
			case 36: {
				// Add Friend By Name Result
				Vector results = new Vector();
				// These records carry only count and title; the other ScoreState fields keep their
				// defaults.
				while (packet.getDataInput().available() > 0) {
					ScoreState r = new ScoreState();
					r.count = packet.getDataInput().readInt();
					r.title = packet.getDataInput().readUTF();
					results.addElement(r);
				}
				gameScreen.addFriendByName(results);
				break;
			}
			case 37: {
				// Player Scores
				Vector scores = new Vector();
				while (packet.getDataInput().available() > 0) {
					PlayerScore pe = new PlayerScore();
					// Each entry is one result byte then three ints, 13 bytes, and is printed as
					// it is read.
					pe.result = packet.getDataInput().readByte();
					pe.playerId = packet.getDataInput().readInt();
					pe.score = packet.getDataInput().readInt();
					pe.bonus = packet.getDataInput().readInt();
					System.out.println(new StringBuffer(String.valueOf(pe.playerId)).append(" ").append(pe.result)
							.toString());
					scores.addElement(pe);
				}
				gameScreen.updatePlayerScores(scores);
				break;
			}
			case 38: {
				// Image Data
				ListItem img = new ListItem();
				img.id = packet.getDataInput().readShort();
				// The size is a signed short, so a negative value makes the allocation throw,
				// which the outer catch prints, and no image is delivered.
				short size = packet.getDataInput().readShort();
				byte[] data = new byte[size];
				packet.getDataInput().read(data);
				img.data = data;
				gameScreen.onImageReceived(img);
				break;
			}
			case 39: {
				// Item List
				Vector items = new Vector();
				while (packet.getDataInput().available() > 0) {
					ListItem item = new ListItem();
					item.id = packet.getDataInput().readShort();
					item.name = packet.getDataInput().readUTF();
					item.amount = packet.getDataInput().readInt();
					items.addElement(item);
				}
				gameScreen.updateAvatars(items);
				break;
			}
			case 40: {
				// User Info
				UserInfo info = new UserInfo();
				info.name = packet.getDataInput().readUTF();
				info.status = packet.getDataInput().readByte();
				info.birthYear = packet.getDataInput().readShort();
				info.displayName = packet.getDataInput().readUTF();
				info.idCard = packet.getDataInput().readUTF();
				gameScreen.updateProfile(info);
				break;
			}
			case 43: {
				// Thanks For Buying Avatar
				short avatarId = packet.getDataInput().readShort();
				gameScreen.onAvatarBought(avatarId);
				break;
			}
			case 44: {
				// Deposit Options
				Vector shopItems = new Vector();
				while (packet.getDataInput().available() > 0) {
					AccountInfo shopItem = new AccountInfo();
					shopItem.userName = packet.getDataInput().readUTF();
					shopItem.password = packet.getDataInput().readUTF();
					shopItem.token = packet.getDataInput().readUTF();
					shopItems.addElement(shopItem);
				}
				gameScreen.updateDepositOptions(shopItems);
				break;
			}
			case 45:
				// Show Message
				gameScreen.showMessage(packet.getDataInput().readUTF());
				break;
			case 46:
				// New Message
				gameScreen.onNewMessage(packet.getDataInput().readUTF());
				break;
			case 47:
				// payload is read and ignored
				packet.getDataInput().readUTF();
				break;
			case 48: {
				// Offer Download
				String version = packet.getDataInput().readUTF();
				String url = packet.getDataInput().readUTF();
				gameScreen.offerDownload(version, url);
				break;
			}
			}
		} catch (Exception e) {
			// A failure aborts the current case before its handler runs; nothing is rethrown, so
			// the next packet is dispatched normally.
			e.printStackTrace();
		}
	}

	/**
	 * Must be set before the first dispatch or connection callback.
	 */
	public final void setGameScreen(GameEventHandler screen) {
		gameScreen = screen;
	}
}
