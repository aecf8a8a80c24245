#!/usr/bin/env python3
"""Brings sources back into the build: takes the given paths (or prefixes; --all: every path) off
build/excluded-sources.txt, compiles, puts each file that fails back on the list with its first error as
the reason, and repeats until the build compiles. Run from the project's root: python3 build/refresh_excluded.py [--all] [PATH…]
"""
import os, re, subprocess, sys

EX = 'build/excluded-sources.txt'
PRE = os.path.abspath('target/included-sources') + '/'


def read():
    head, entries = [], {}
    for line in open(EX, encoding='utf-8').read().rstrip('\n').split('\n'):
        path = line.split('#', 1)[0].strip()
        if not path or '/R$' in path:
            head.append(line)
        else:
            entries[path] = line.split('#', 1)[1].strip() if '#' in line else ''
    return head, entries


def write(head, entries):
    width = max([len(p) for p in entries] + [1])
    body = [p.ljust(width) + '  # ' + (r or 'depends on a file left out') for p, r in sorted(entries.items())]
    with open(EX, 'w', encoding='utf-8') as f:
        f.write('\n'.join(head + body) + '\n')


def errors(out):
    found = {}
    lines = out.split('\n')
    for i, line in enumerate(lines):
        m = re.match(r'\[ERROR\] (?:file://)?' + re.escape(PRE) + r'(\S+?\.(?:kt|java))[:\s]+[\[(][\d, ]+[\])] (.*)', line)
        if not m or m.group(1) in found:
            continue
        msg = m.group(2).strip()
        if msg.startswith('cannot find symbol') and i + 1 < len(lines):
            msg = 'cannot find symbol ' + lines[i + 1].split(':', 1)[-1].strip()
        found[m.group(1)] = re.sub(r'\s+', ' ', msg)[:110]
    return found


def main(args):
    head, entries = read()
    every = '--all' in args
    wanted = [a for a in args if a != '--all']
    retried = [p for p in entries if every or any(p.startswith(w) for w in wanted)]
    for p in retried:
        del entries[p]
    write(head, entries)
    for step in range(60):
        subprocess.run(['rm', '-rf', 'target/classes', 'target/aar/.stamps'])
        r = subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], capture_output=True, text=True)
        if r.returncode == 0:
            back = [p for p in retried if p not in entries]
            print('compiles; back in the build: %d of %d retried' % (len(back), len(retried)))
            return 0
        bad = errors(r.stdout + r.stderr)
        bad = {p: m for p, m in bad.items() if p not in entries}
        if not bad:
            sys.stdout.write(r.stdout[-5000:] + r.stderr[-5000:])
            print('the build fails outside the sources; nothing put back')
            return 1
        entries.update(bad)
        write(head, entries)
        print('step %d: %d files put back on the list' % (step, len(bad)), flush=True)
    return 1


if __name__ == '__main__':
    sys.exit(main(sys.argv[1:]))
