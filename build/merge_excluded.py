#!/usr/bin/env python3
# git merge driver for build/excluded-sources.txt (.gitattributes names it): a path stays out only while both sides
# keep it out, or while the side that added it keeps it. Set up once per clone:
#   git config merge.excluded.driver "python3 build/merge_excluded.py %O %A %B"
import sys
def parse(p):
    head, ent = [], {}
    for line in open(p, encoding='utf-8').read().rstrip('\n').split('\n'):
        path = line.split('#', 1)[0].strip()
        if not path or '/R$' in path: head.append(line)
        else: ent[path] = line.split('#', 1)[1].strip() if '#' in line else ''
    return head, ent
o, a, b = sys.argv[1:4]
_, O = parse(o); ha, A = parse(a); _, B = parse(b)
keep = {}
for p in set(A) | set(B):
    if (p in A and p in B) or (p in A and p not in O) or (p in B and p not in O):
        keep[p] = A.get(p) or B.get(p)
w = max([len(p) for p in keep] + [1])
open(a, 'w', encoding='utf-8').write('\n'.join(ha + [p.ljust(w) + '  # ' + (keep[p] or 'depends on a file left out') for p in sorted(keep)]) + '\n')
