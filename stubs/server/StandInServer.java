/*
 * Stand-in for the game server, which is not ours: a plain, in-memory server that speaks the
 * packet table of shared/PROTOCOL.md (as the client's ServerMessenger writes and its
 * MessageDispatcher reads it) so the client can be run and tested on 127.0.0.1.
 *
 * Every reply is computed from the state below: seeded accounts, 6 rooms of 8 tables, friends,
 * profiles. It checks no chess move (the clients apply the rules): it relays moves, keeps the
 * turn and its timer, and settles scores and coins when a game ends. Nothing is saved.
 *
 * Frame, both directions: type (1 unsigned byte), payload length (unsigned 16 bit, big-endian),
 * payload (DataOutputStream encodings).
 *
 * Run: java stubs/server/StandInServer.java [port=19125] [turnSeconds=60]
 * Operator lines on standard input: banner TEXT | message TEXT | error TEXT | download URL TEXT
 */

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.imageio.ImageIO;

public class StandInServer {

    static final int ROOMS = 6;
    static final int TABLES = 8;
    static final int[] ROOM_TIER = {0, 0, 1, 1, 2, 2};
    static final int[] TIER_COST = {0, 100, 1000};
    static final int[] AVATAR_PRICE = {0, 0, 100, 200, 500, 1000, 2000, 5000};
    static final int MAX_FRIENDS = 20;
    static final int PAGE_SIZE = 10;
    static final String[][] DEPOSITS = {
        {"Nạp 15.000đ được 1500 xu", "XQ NAP ", "8576"},
        {"Nạp 5.000đ được 400 xu", "XQ NAP ", "8376"},
    };
    static final String REGISTER_PREFIX = "XQ DK ";
    static final String REGISTER_NUMBER = "8176";
    static final byte[] EMPTY = new byte[0];

    /** A player account; conn is its live connection, null when offline. */
    static final class Account {
        final int id;
        final String name;
        final String password;
        int coins;
        int score;
        int avatar;
        String fullName = "";
        int gender;
        int birthYear;
        String address = "";
        String idCard = "";
        final List<Integer> friends = new ArrayList<Integer>();
        Conn conn;
        Table table;
        boolean ready;

        Account(int id, String name, String password, int coins, int score, int avatar) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.coins = coins;
            this.score = score;
            this.avatar = avatar;
        }
    }

    /** One table of a room: two seats, an owner, and the game when one is in progress. */
    static final class Table {
        final int room;
        final int number;
        final int cost;
        final Account[] seats = new Account[2];
        Account owner;
        String password = "";
        int wager;
        boolean playing;
        Account turn;
        Account drawOffer;
        TimerTask turnTask;

        Table(int room, int number, int cost) {
            this.room = room;
            this.number = number;
            this.cost = cost;
            this.wager = cost;
        }

        int count() {
            return (seats[0] != null ? 1 : 0) + (seats[1] != null ? 1 : 0);
        }

        Account other(Account a) {
            return seats[0] == a ? seats[1] : seats[1] == a ? seats[0] : null;
        }
    }

    /** One client connection. */
    static final class Conn {
        final Socket socket;
        final DataOutputStream out;
        Account account;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void send(int type, byte[] payload) {
            synchronized (out) {
                try {
                    out.writeByte(type);
                    out.writeShort(payload.length);
                    out.write(payload);
                    out.flush();
                } catch (IOException e) {
                    closeQuietly(socket);
                }
            }
        }
    }

    /** Builds a payload with DataOutputStream encodings. */
    static final class Payload {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        // DataOutputStream over a ByteArrayOutputStream cannot really fail.
        Payload b(int v) { try { out.writeByte(v); } catch (IOException e) { throw fail(e); } return this; }
        Payload s(int v) { try { out.writeShort(v); } catch (IOException e) { throw fail(e); } return this; }
        Payload i(int v) { try { out.writeInt(v); } catch (IOException e) { throw fail(e); } return this; }
        Payload z(boolean v) { try { out.writeBoolean(v); } catch (IOException e) { throw fail(e); } return this; }
        Payload u(String v) { try { out.writeUTF(v); } catch (IOException e) { throw fail(e); } return this; }
        Payload raw(byte[] v) { try { out.write(v); } catch (IOException e) { throw fail(e); } return this; }

        private static RuntimeException fail(IOException e) {
            return new UncheckedIOException(e);
        }

        byte[] bytes() {
            return bytes.toByteArray();
        }
    }

    private final int port;
    private final int turnSeconds;
    private final Object lock = new Object();
    private final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    private final Table[][] tables = new Table[ROOMS][TABLES];
    private final List<Conn> conns = new ArrayList<Conn>();
    private final Map<Integer, byte[]> pictures = new HashMap<Integer, byte[]>();
    private final Timer timer = new Timer("turn-timer", true);
    private ServerSocket listener;
    private volatile boolean closed;

    public StandInServer(int port, int turnSeconds) {
        this.port = port;
        // Packet 20 carries the seconds as one signed byte.
        this.turnSeconds = Math.max(1, Math.min(127, turnSeconds));
        addAccount(new Account(1, "tuan", "tuan", 5000, 250, 1));
        addAccount(new Account(2, "hoang", "hoang", 3000, 120, 2));
        addAccount(new Account(3, "ngheo", "ngheo", 50, 0, 5));
        for (int id = 4; id <= 14; id++) {
            addAccount(new Account(id, "khach" + id, "khach" + id, 100 * id, 10 * id, id % 8));
        }
        for (int r = 0; r < ROOMS; r++) {
            for (int t = 0; t < TABLES; t++) {
                tables[r][t] = new Table(r + 1, t + 1, TIER_COST[ROOM_TIER[r]]);
            }
        }
    }

    private void addAccount(Account a) {
        accounts.put(a.id, a);
    }

    // ---- life cycle ----

    /** Binds 127.0.0.1:port and accepts clients on a background thread. */
    public void start() {
        try {
            ServerSocket s = new ServerSocket();
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
            listener = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        daemon(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "stand-in-accept");
    }

    /** Closes the listening socket and every client socket. */
    public void close() {
        closed = true;
        timer.cancel();
        closeQuietly(listener);
        synchronized (lock) {
            for (Conn c : conns) {
                closeQuietly(c.socket);
            }
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = listener.accept();
                socket.setTcpNoDelay(true);
                final Conn c = new Conn(socket);
                synchronized (lock) {
                    if (closed) {
                        closeQuietly(socket);
                        return;
                    }
                    conns.add(c);
                }
                daemon(new Runnable() {
                    public void run() {
                        readLoop(c);
                    }
                }, "stand-in-client");
            } catch (IOException e) {
                if (!closed) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void readLoop(Conn c) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.socket.getInputStream()));
            while (true) {
                int type = in.readUnsignedByte();
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                DataInputStream p = new DataInputStream(new ByteArrayInputStream(payload));
                synchronized (lock) {
                    try {
                        handle(c, type, p);
                    } catch (IOException e) {
                        log("packet " + type + " too short, ignored");
                    } catch (RuntimeException e) {
                        log("packet " + type + " failed: " + e);
                    }
                }
            }
        } catch (IOException e) {
            // the connection dropped or was closed
        } finally {
            synchronized (lock) {
                logout(c);
                conns.remove(c);
            }
            closeQuietly(c.socket);
        }
    }

    // ---- packets from a client ----

    private void handle(Conn c, int type, DataInputStream in) throws IOException {
        if (type == 255 || type == 58 || type == 48) {
            return; // hello / version: nothing to answer
        }
        if (type == 1) {
            login(c, in.readUTF(), in.readUTF());
            return;
        }
        if (type == 35) {
            String name = in.readUTF();
            boolean free = findByName(name) == null;
            c.send(35, new Payload().u(name).z(free).u(REGISTER_PREFIX).u(REGISTER_NUMBER).bytes());
            return;
        }
        Account me = c.account;
        if (me == null) {
            log("packet " + type + " before login, ignored");
            return;
        }
        switch (type) {
            case 6:
                c.send(6, roomList());
                break;
            case 7: {
                int room = in.readByte();
                if (room >= 1 && room <= ROOMS) {
                    c.send(7, tableList(room));
                }
                break;
            }
            case 8:
                join(me, in.readByte(), in.readByte(), in.readUTF());
                break;
            case 9: {
                Table t = seatedAt(me, in.readByte(), in.readByte());
                String text = in.readUTF();
                Account other = t == null ? null : t.other(me);
                if (other != null && other.conn != null) {
                    other.conn.send(9, new Payload().b(t.room).b(t.number).i(me.id).u(text).bytes());
                }
                break;
            }
            case 11:
                kick(me, seatedAt(me, in.readByte(), in.readByte()), in.readInt());
                break;
            case 15:
                if (seatedAt(me, in.readByte(), in.readByte()) != null) {
                    leaveTable(me);
                }
                break;
            case 16: {
                Table t = seatedAt(me, in.readByte(), in.readByte());
                boolean ready = in.readBoolean();
                if (t != null) {
                    me.ready = ready;
                    sendTable(t, 16, new Payload().i(me.id).z(ready).bytes());
                }
                break;
            }
            case 18: {
                Table t = seatedAt(me, in.readByte(), in.readByte());
                String password = in.readUTF();
                if (t != null && t.owner == me) {
                    t.password = password;
                }
                break;
            }
            case 19: {
                Table t = seatedAt(me, in.readByte(), in.readByte());
                int wager = in.readInt();
                if (t != null && t.owner == me && !t.playing && wager >= 0) {
                    t.wager = wager;
                    sendTable(t, 8, tableState(t));
                }
                break;
            }
            case 20:
                startGame(me, seatedAt(me, in.readByte(), in.readByte()));
                break;
            case 21:
                move(me, seatedAt(me, in.readByte(), in.readByte()), in.readByte(), in.readByte());
                break;
            case 22:
                winningMove(me, seatedAt(me, in.readByte(), in.readByte()), in.readByte(), in.readByte());
                break;
            case 24:
                draw(me, seatedAt(me, in.readByte(), in.readByte()), in.readBoolean());
                break;
            case 27: {
                Table t = seatedAt(me, in.readByte(), in.readByte());
                if (t != null && t.playing) {
                    sendTable(t, 27, new Payload().b(t.room).b(t.number).i(me.id).bytes());
                    endGame(t, t.other(me), me, false);
                }
                break;
            }
            case 29:
                c.send(29, friendList(me));
                break;
            case 30:
            case 31:
                c.send(type, topList(type == 31, in.readByte()));
                break;
            case 32:
                c.send(32, new Payload().b(addFriend(me, in.readInt())).bytes());
                break;
            case 33: {
                boolean removed = me.friends.remove(Integer.valueOf(in.readInt()));
                c.send(33, new Payload().b(removed ? 0 : 1).bytes());
                break;
            }
            case 36: {
                String text = in.readUTF().toLowerCase();
                Payload p = new Payload();
                for (Account a : accounts.values()) {
                    if (a.name.contains(text)) {
                        p.i(a.id).u(a.name);
                    }
                }
                c.send(36, p.bytes());
                break;
            }
            case 5: {
                Account to = accounts.get(in.readInt());
                String text = in.readUTF();
                if (to != null && to.conn != null) {
                    to.conn.send(5, new Payload().i(me.id).u(me.name).u(text).bytes());
                }
                break;
            }
            case 38: {
                short id = in.readShort();
                byte[] png = picture(id);
                c.send(38, new Payload().s(id).s(png.length).raw(png).bytes());
                break;
            }
            case 39: {
                Payload p = new Payload();
                for (int id = 1; id <= AVATAR_PRICE.length; id++) {
                    p.s(id).u("Avatar " + id).i(AVATAR_PRICE[id - 1]);
                }
                c.send(39, p.bytes());
                break;
            }
            case 40:
                c.send(40, new Payload().u(me.fullName).b(me.gender).s(me.birthYear)
                        .u(me.address).u(me.idCard).bytes());
                break;
            case 41:
                me.fullName = in.readUTF();
                me.gender = in.readByte();
                me.birthYear = in.readInt();
                me.address = in.readUTF();
                me.idCard = in.readUTF();
                break;
            case 43:
                buyAvatar(me, in.readShort());
                break;
            case 44: {
                Payload p = new Payload();
                for (String[] d : DEPOSITS) {
                    p.u(d[0]).u(d[1]).u(d[2]);
                }
                c.send(44, p.bytes());
                break;
            }
            case 57:
                log(me.name + " sent the top-up SMS \"" + in.readUTF() + "\" to " + in.readUTF());
                break;
            default:
                log("unknown packet type " + type + " from " + me.name + ", ignored");
        }
    }

    // ---- accounts ----

    private Account findByName(String name) {
        String lower = name.toLowerCase();
        for (Account a : accounts.values()) {
            if (a.name.equals(lower)) {
                return a;
            }
        }
        return null;
    }

    private void login(Conn c, String name, String password) {
        Account a = findByName(name);
        if (a == null || !a.password.equals(password)) {
            c.send(4, EMPTY);
            return;
        }
        if (c.account != null && c.account != a) {
            logout(c);
        }
        Conn old = a.conn;
        if (old != null && old != c) {
            // A second login replaces the first session.
            leaveTable(a);
            old.account = null;
            closeQuietly(old.socket);
            log(a.name + ": earlier session replaced");
        }
        a.conn = c;
        c.account = a;
        log(a.name + " logged in");
        c.send(3, new Payload().i(a.id).i(a.coins).s(a.avatar).i(a.score).bytes());
    }

    private void logout(Conn c) {
        Account a = c.account;
        c.account = null;
        if (a != null && a.conn == c) {
            leaveTable(a);
            a.conn = null;
            log(a.name + " logged out");
        }
    }

    private byte addFriend(Account me, int id) {
        Account f = accounts.get(id);
        if (f == null || f == me || me.friends.contains(id)) {
            return 1;
        }
        if (me.friends.size() >= MAX_FRIENDS) {
            return 2;
        }
        me.friends.add(id);
        return 0;
    }

    private byte[] friendList(Account me) {
        Payload p = new Payload();
        for (Integer id : me.friends) {
            Account f = accounts.get(id);
            p.i(f.id).u(f.name).i(f.coins).s(f.avatar).b(f.conn != null ? 1 : 0);
        }
        return p.bytes();
    }

    private byte[] topList(final boolean byCoins, int page) {
        List<Account> all = new ArrayList<Account>(accounts.values());
        Collections.sort(all, new Comparator<Account>() {
            public int compare(Account a, Account b) {
                int x = byCoins ? a.coins : a.score;
                int y = byCoins ? b.coins : b.score;
                return x != y ? (y > x ? 1 : -1) : a.id - b.id;
            }
        });
        Payload p = new Payload().b(page);
        for (int i = page * PAGE_SIZE; page >= 0 && i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            Account a = all.get(i);
            p.i(a.id).u(a.name).i(a.coins).s(a.avatar).i(a.score);
        }
        return p.bytes();
    }

    private void buyAvatar(Account me, int id) {
        if (id < 1 || id > AVATAR_PRICE.length) {
            log(me.name + " asked to buy unknown avatar " + id + ", ignored");
            return;
        }
        int price = AVATAR_PRICE[id - 1];
        if (price > me.coins) {
            me.conn.send(10, new Payload().u("Bạn không đủ tiền mua Avatar này.").bytes());
            return;
        }
        me.coins -= price;
        me.avatar = id;
        me.conn.send(43, new Payload().s(id).bytes());
    }

    /** A 30x30 PNG of one colour that depends on the id. */
    private byte[] picture(int id) {
        byte[] png = pictures.get(id);
        if (png == null) {
            BufferedImage image = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(((id * 47) & 0xFF) / 256f, 0.6f, 0.9f);
            for (int y = 0; y < 30; y++) {
                for (int x = 0; x < 30; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            png = bytes.toByteArray();
            pictures.put(id, png);
        }
        return png;
    }

    // ---- rooms and tables ----

    private Table table(int room, int number) {
        if (room < 1 || room > ROOMS || number < 1 || number > TABLES) {
            return null;
        }
        return tables[room - 1][number - 1];
    }

    /** The table if the player sits at it, else null. */
    private Table seatedAt(Account a, int room, int number) {
        Table t = table(room, number);
        return t != null && a.table == t ? t : null;
    }

    /** Per room: id, free tables (nobody seated), waiting players (alone at a table), tier. */
    private byte[] roomList() {
        Payload p = new Payload();
        for (int r = 1; r <= ROOMS; r++) {
            int free = 0;
            int waiting = 0;
            for (Table t : tables[r - 1]) {
                if (t.count() == 0) {
                    free++;
                } else if (t.count() == 1) {
                    waiting++;
                }
            }
            p.b(r).b(free).b(waiting).b(ROOM_TIER[r - 1]);
        }
        return p.bytes();
    }

    private byte[] tableList(int room) {
        Payload p = new Payload().b(room);
        for (Table t : tables[room - 1]) {
            p.b(t.number).b(t.count()).z(t.password.length() > 0).i(t.cost);
        }
        return p.bytes();
    }

    /** Packet 8: room, table, owner id, wager, then both seats. */
    private byte[] tableState(Table t) {
        Payload p = new Payload().b(t.room).b(t.number).i(t.owner == null ? -1 : t.owner.id).i(t.wager);
        for (Account a : t.seats) {
            if (a == null) {
                p.i(-1);
            } else {
                p.i(a.id).u(a.name).i(a.coins).s(a.avatar).i(a.score).z(a.ready);
            }
        }
        return p.bytes();
    }

    private void sendTable(Table t, int type, byte[] payload) {
        for (Account a : t.seats) {
            if (a != null && a.conn != null) {
                a.conn.send(type, payload);
            }
        }
    }

    private void join(Account me, int room, int number, String password) {
        Table t = table(room, number);
        if (t != null && me.table == t) {
            me.conn.send(8, tableState(t)); // already seated here
            return;
        }
        if (t == null || t.count() == 2 || (t.password.length() > 0 && !t.password.equals(password))
                || me.coins < t.cost) {
            me.conn.send(17, EMPTY);
            return;
        }
        leaveTable(me);
        int seat = t.seats[0] == null ? 0 : 1;
        t.seats[seat] = me;
        me.table = t;
        me.ready = false;
        if (t.owner == null) {
            t.owner = me;
        }
        me.conn.send(8, tableState(t));
        Account other = t.other(me);
        if (other != null && other.conn != null) {
            other.conn.send(12, new Payload().b(seat).i(me.id).u(me.name).i(me.coins).s(me.avatar)
                    .i(me.score).bytes());
        }
    }

    private void unseat(Account a) {
        Table t = a.table;
        t.seats[t.seats[0] == a ? 0 : 1] = null;
        a.table = null;
        a.ready = false;
        if (t.owner == a) {
            t.owner = t.seats[0] != null ? t.seats[0] : t.seats[1];
        }
        if (t.count() == 0) {
            cancelTurn(t);
            t.owner = null;
            t.password = "";
            t.wager = t.cost;
            t.playing = false;
            t.turn = null;
            t.drawOffer = null;
        }
    }

    /**
     * Packet 15 semantics: a game in progress is lost by the leaver and settled while the leaver
     * is still seated; then 14 to those left.
     */
    private void leaveTable(Account a) {
        Table t = a.table;
        if (t == null) {
            return;
        }
        Account winner = t.playing ? t.other(a) : null;
        if (winner != null) {
            endGame(t, winner, a, false);
        }
        unseat(a);
        sendTable(t, 14, new Payload().i(a.id).i(winner == null ? -1 : winner.id).bytes());
    }

    private void kick(Account me, Table t, int id) {
        Account target = accounts.get(id);
        if (t == null || t.owner != me || target == null || target == me || target.table != t || t.playing) {
            return;
        }
        sendTable(t, 11, new Payload().b(t.room).b(t.number).i(id).bytes());
        unseat(target);
    }

    // ---- games ----

    private void startGame(Account me, Table t) {
        if (t == null || t.owner != me || t.playing) {
            return;
        }
        Account other = t.other(me);
        if (other == null || !other.ready) {
            me.conn.send(10, new Payload().u("Đối thủ chưa sẵn sàng.").bytes());
            return;
        }
        t.playing = true;
        t.drawOffer = null;
        sendTable(t, 20, new Payload().b(t.room).b(t.number).b(turnSeconds).i(me.id).bytes());
        startTurn(t, me);
    }

    private void move(Account me, Table t, int from, int to) {
        if (t == null || !t.playing || t.turn != me) {
            return;
        }
        Account next = t.other(me);
        sendTable(t, 21, new Payload().b(t.room).b(t.number).i(me.id).b(from).b(to).i(next.id).bytes());
        startTurn(t, next);
    }

    private void winningMove(Account me, Table t, int from, int to) {
        if (t == null || !t.playing || t.turn != me) {
            return;
        }
        sendTable(t, 22, new Payload().b(t.room).b(t.number).i(me.id).b(from).b(to).bytes());
        endGame(t, me, t.other(me), false);
    }

    private void draw(Account me, Table t, boolean yes) {
        if (t == null || !t.playing) {
            return;
        }
        Account other = t.other(me);
        if (t.drawOffer == other) {
            t.drawOffer = null;
            if (yes) {
                sendTable(t, 25, new Payload().b(t.room).b(t.number).bytes());
                endGame(t, me, other, true);
            } else if (other.conn != null) {
                other.conn.send(26, new Payload().b(t.room).b(t.number).bytes());
            }
        } else if (t.drawOffer == null && yes) {
            t.drawOffer = me;
            if (other.conn != null) {
                other.conn.send(24, new Payload().b(t.room).b(t.number).bytes());
            }
        }
    }

    private void startTurn(final Table t, Account player) {
        cancelTurn(t);
        t.turn = player;
        TimerTask task = new TimerTask() {
            public void run() {
                synchronized (lock) {
                    if (t.turnTask == this && t.playing) {
                        timeout(t);
                    }
                }
            }
        };
        t.turnTask = task;
        try {
            timer.schedule(task, turnSeconds * 1000L);
        } catch (IllegalStateException e) {
            // closed
        }
    }

    private void cancelTurn(Table t) {
        if (t.turnTask != null) {
            t.turnTask.cancel();
            t.turnTask = null;
        }
    }

    /** The player on turn did not move in time: 19, 23, then 37 with that player losing. */
    private void timeout(Table t) {
        Account loser = t.turn;
        Payload p = new Payload().b(t.room).b(t.number).i(loser.id);
        sendTable(t, 19, p.bytes());
        sendTable(t, 23, p.bytes());
        endGame(t, t.other(loser), loser, false);
    }

    /**
     * Settles a game: applies score and coin changes and sends 37 to those seated. The changes
     * sent are the ones applied (a loser's score and coins stop at 0).
     */
    private void endGame(Table t, Account winner, Account loser, boolean draw) {
        cancelTurn(t);
        t.playing = false;
        t.turn = null;
        t.drawOffer = null;
        Payload p = new Payload();
        Account[] players = {winner, loser};
        for (Account a : players) {
            int result = draw ? 0 : a == winner ? 1 : -1;
            int scoreChange = 0;
            int coinChange = 0;
            if (result == 1) {
                scoreChange = 10;
                coinChange = t.wager;
            } else if (result == -1) {
                scoreChange = -Math.min(10, a.score);
                coinChange = -Math.min(t.wager, a.coins);
            }
            a.score += scoreChange;
            a.coins += coinChange;
            p.b(result).i(a.id).i(scoreChange).i(coinChange);
        }
        sendTable(t, 37, p.bytes());
        for (Account a : t.seats) {
            if (a != null) {
                a.ready = false;
            }
        }
        log("game at room " + t.room + " table " + t.number + " ended: "
                + (draw ? "draw" : winner.name + " beat " + loser.name));
    }

    // ---- operator console ----

    /** banner TEXT -> 46, message TEXT -> 45, error TEXT -> 10, download URL TEXT -> 48. */
    public void operator(String line) {
        String l = line == null ? "" : line.trim();
        int space = l.indexOf(' ');
        String command = space < 0 ? l : l.substring(0, space);
        String rest = space < 0 ? "" : l.substring(space + 1).trim();
        byte[] payload = null;
        int type = 0;
        if (rest.length() > 0 && command.equals("banner")) {
            type = 46;
        } else if (rest.length() > 0 && command.equals("message")) {
            type = 45;
        } else if (rest.length() > 0 && command.equals("error")) {
            type = 10;
        } else if (command.equals("download") && rest.indexOf(' ') > 0) {
            String url = rest.substring(0, rest.indexOf(' '));
            String text = rest.substring(rest.indexOf(' ') + 1).trim();
            type = 48;
            payload = new Payload().u(text).u(url).bytes();
        }
        if (type == 0) {
            System.out.println("usage: banner TEXT | message TEXT | error TEXT | download URL TEXT");
            return;
        }
        if (payload == null) {
            payload = new Payload().u(rest).bytes();
        }
        synchronized (lock) {
            for (Conn c : conns) {
                if (c.account != null) {
                    c.send(type, payload);
                }
            }
        }
    }

    // ---- helpers ----

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    private static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19125;
        int turnSeconds = args.length > 1 ? Integer.parseInt(args[1]) : 60;
        StandInServer server = new StandInServer(port, turnSeconds);
        server.start();
        System.out.println("Stand-in server on 127.0.0.1:" + port);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null) {
            server.operator(line);
        }
        Thread.currentThread().join(); // stdin ended: keep serving
    }
}
